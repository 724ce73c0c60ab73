/*
 * Holds lists of string IDs per content kind; every list defaults to null, and report_theme maps
 * to JSON "report_topic".
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBehaviorCollectIdsDto(
    val article: List<String>? = null,
    val flash: List<String>? = null,
    val topic: List<String>? = null,
    @Json(name = "report_topic") val report_theme: List<String>? = null,
    val prediction_markets: List<String>? = null,
)
