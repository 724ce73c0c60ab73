/*
 * Holds one project's rating profile, read from JSON whose snake_case keys are mapped onto
 * camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so keys missing from the JSON yield empty strings, an empty list,
 * or null for raw. Scores, prices and market figures are all held as strings.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingProjectProfileDto(
    @param:Json(name = "coin_id") val coinId: String = "",
    val token: String = "",
    val logo: String = "",
    val type: String = "",
    @param:Json(name = "type_list") val typeList: List<ProjectRatingTypeDto> = emptyList(),
    @param:Json(name = "score_total") val scoreTotal: String = "",
    @param:Json(name = "score_grade") val scoreGrade: String = "",
    @param:Json(name = "latest_score_change") val latestScoreChange: String = "",
    @param:Json(name = "current_price") val currentPrice: String = "",
    @param:Json(name = "price_change_percentage_24h") val priceChangePercentage24h: String = "",
    @param:Json(name = "market_cap") val marketCap: String = "",
    @param:Json(name = "fully_diluted_valuation") val fullyDilutedValuation: String = "",
    val fdv: String = "",
    @param:Json(name = "mainnet_launch_time") val mainnetLaunchTime: String = "",
    val raw: ProjectRatingProjectProfileRawDto? = null,
)
