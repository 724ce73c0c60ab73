package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 类型分析（type / confidence / sub_labels / evidence / narrative）。 */
@JsonClass(generateAdapter = true)
data class WhaleIdentityInfoDto(
    val type: String? = null,
    val confidence: Double? = null,
    @Json(name = "confidence_pct") val confidencePct: Double? = null,
    @Json(name = "sub_labels") val subLabels: List<String> = emptyList(),
    val evidence: List<String> = emptyList(),
    val narrative: String? = null,
)
