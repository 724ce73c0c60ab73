package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 板块观点的响应体。
 * 后端以 `bull_count` / `bear_count` / `ai_strength_score` 等 snake_case 字段返回，这里用 @Json 显式映射。
 */
@JsonClass(generateAdapter = true)
data class PlateThesisDto(
    val id: String = "",
    val name: String = "",
    val title: String = "",
    val source: String = "",
    @Json(name = "bull_count") val bullCount: Int = 0,
    @Json(name = "bear_count") val bearCount: Int = 0,
    @Json(name = "ai_strength_score") val aiStrengthScore: Double? = null,
    @Json(name = "bullish_points") val bullishPoints: List<String> = emptyList(),
    @Json(name = "bearish_points") val bearishPoints: List<String> = emptyList(),
    val summary: String = "",
    @Json(name = "generated_at") val generatedAt: String = "",
)
