package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 授权风险评估 DTO
 */
@JsonClass(generateAdapter = true)
data class AuthRiskAssessmentDto(
    @Json(name = "score") val score: String? = null,
    @Json(name = "level") val level: String? = null,
    @Json(name = "desc") val desc: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "high_count") val highCount: Int? = null,
    @Json(name = "medium_count") val mediumCount: Int? = null,
    @Json(name = "safe_count") val safeCount: Int? = null,
    @Json(name = "count") val count: Int? = null,
)
