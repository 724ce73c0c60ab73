package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 鲸鱼行为中的协议偏好统计对象。
 */
@JsonClass(generateAdapter = true)
data class WhaleBehaviorProtocolPreferencesDto(
    val list: List<WhaleBehaviorProtocolPreferenceDto> = emptyList(),
    val count: Int? = null,
    @Json(name = "total_value_usd") val totalValueUsd: Double? = null,
    @Json(name = "total_value_display") val totalValueDisplay: String? = null,
    @Json(name = "ai_analysis") val aiAnalysis: WhaleProtocolPreferencesAiAnalysisDto? = null
)
