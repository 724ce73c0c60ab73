/*
 * Three optional integer counts, each defaulting to null, with triggerCount24h read from the JSON
 * key trigger_count_24h.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressMonitorSummaryDto(
    val count: Int? = null,
    val total: Int? = null,
    @Json(name = "trigger_count_24h")
    val triggerCount24h: Int? = null
)
