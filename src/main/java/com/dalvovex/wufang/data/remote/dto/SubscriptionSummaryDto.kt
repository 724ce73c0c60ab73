/*
 * Carries subscription trigger counts; @Json maps the keys about_trigger_count and
 * trigger_count_24h onto camelCase properties, and every property defaults to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionSummaryDto(
    @Json(name = "about_trigger_count") val aboutTriggerCount: Int? = null,
    val count: Int? = null,
    val total: Int? = null,
    @Json(name = "trigger_count_24h") val triggerCount24h: Int? = null,
)
