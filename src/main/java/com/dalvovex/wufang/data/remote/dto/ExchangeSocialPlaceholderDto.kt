/*
 * Data class for the source_status and message pair, both defaulting to empty strings when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeSocialPlaceholderDto(
    @Json(name = "source_status") val sourceStatus: String = "",
    val message: String = "",
)
