/*
 * Holds a topic's heat and count metrics under snake_case JSON keys; every property has a default,
 * which is used when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicMetricsDto(
    @Json(name = "heat_score") val heatScore: Double = 0.0,
    @Json(name = "heat_delta") val heatDelta: String = "",
    @Json(name = "discussion_score") val discussionScore: Int = 0,
    @Json(name = "subscriber_score") val subscriberScore: Int = 0,
    @Json(name = "article_count") val articleCount: Int = 0
)
