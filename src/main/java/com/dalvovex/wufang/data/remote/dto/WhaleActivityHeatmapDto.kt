/*
 * Holds one whale-activity heatmap response read from JSON: a list of points plus an optional time
 * window, fetch time, counts, USD value, display text and AI analysis, with snake_case keys mapped
 * onto camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be missing from the JSON, and an absent list
 * becomes empty rather than null.
 */
@JsonClass(generateAdapter = true)
data class WhaleActivityHeatmapDto(
    val timezone: String? = null,
    val list: List<WhaleActivityHeatmapPointDto> = emptyList(),
    @param:Json(name = "coverage_start_at") val coverageStartAt: String? = null,
    @param:Json(name = "coverage_end_at") val coverageEndAt: String? = null,
    @param:Json(name = "fetched_at") val fetchedAt: String? = null,
    val count: Int? = null,
    @param:Json(name = "transaction_count") val transactionCount: Int? = null,
    @param:Json(name = "transaction_value_usd") val transactionValueUsd: Double? = null,
    @param:Json(name = "transaction_value_display") val transactionValueDisplay: String? = null,
    @param:Json(name = "ai_analysis") val aiAnalysis: WhaleActivityHeatmapAiAnalysisDto? = null,
)
