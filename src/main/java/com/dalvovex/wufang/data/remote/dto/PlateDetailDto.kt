/*
 * Holds the decoded fields of a plate detail response. JSON keys map to snake_case names, and
 * every property has a default, so a missing key still yields a value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The four Double properties accept null. The others fall back to empty strings or empty lists
 * when their keys are absent.
 */
@JsonClass(generateAdapter = true)
data class PlateDetailDto(
    val id: String = "",
    val name: String = "",
    @Json(name = "icon_text") val iconText: String = "",
    val category: String = "",
    val tags: List<String> = emptyList(),
    val summary: String = "",
    @Json(name = "strength_score") val strengthScore: Double? = null,
    @Json(name = "index_value") val indexValue: Double? = null,
    @Json(name = "index_change_percent") val indexChangePercent: Double? = null,
    @Json(name = "index_change_value") val indexChangeValue: Double? = null,
    @Json(name = "stats_cards") val statsCards: List<PlateStatsCardDto> = emptyList(),
    val related: List<PlateRelatedDto> = emptyList(),
    val tabs: List<String> = emptyList(),
)
