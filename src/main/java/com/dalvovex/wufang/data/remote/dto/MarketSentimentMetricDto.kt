package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 每项 metric 的原始入参
@JsonClass(generateAdapter = true)
data class MarketSentimentMetricDto(
    val key: String = "",
    val name: String = "",
    @Json(name = "value_type") val valueType: String = "",
    val value: Double? = null,
    @Json(name = "value_text") val valueText: String = "",
    val score: Double? = null,
    @Json(name = "score_text") val scoreText: String = "",
    @Json(name = "stance_text") val stanceText: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
    @Json(name = "page_updated_at") val pageUpdatedAt: String = "",
    @Json(name = "value_1d_ago") val value1dAgo: Double? = null,
    @Json(name = "value_1d_ago_text") val value1dAgoText: String = "",
    @Json(name = "value_7d_ago") val value7dAgo: Double? = null,
    @Json(name = "value_7d_ago_text") val value7dAgoText: String = "",
    @Json(name = "value_30d_ago") val value30dAgo: Double? = null,
    @Json(name = "value_30d_ago_text") val value30dAgoText: String = "",
    @Json(name = "ytd_peak") val ytdPeak: Double? = null,
    @Json(name = "ytd_peak_text") val ytdPeakText: String = "",
    @Json(name = "source_fields") val sourceFields: Map<String, String> = emptyMap(),
)
