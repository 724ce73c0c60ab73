/*
 * Holds one rating indicator parsed by Moshi from JSON, mapping snake_case keys to camelCase
 * properties; every field has a default, so absent keys yield empty strings, an empty list or
 * null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Any? fields accept any JSON value; Moshi reads numbers as Double, so callers must convert
 * scores, weights and alert flags themselves.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingIndicatorDto(
    val id: String = "",
    val key: String = "",
    val name: String = "",
    val label: String = "",
    val score: Any? = null,
    val value: String = "",
    @Json(name = "max_score") val maxScore: Any? = null,
    val max: Any? = null,
    val weight: Any? = null,
    @Json(name = "weight_percent") val weightPercent: Any? = null,
    val desc: String = "",
    val summary: String = "",
    val rationale: String = "",
    val sources: List<String> = emptyList(),
    val confidence: String = "",
    @Json(name = "data_quality") val dataQuality: String = "",
    // 异常标记字段
    val alert: Any? = null,
    @Json(name = "is_alert") val isAlert: Any? = null,
    @Json(name = "is_redline") val isRedline: Any? = null,
)
