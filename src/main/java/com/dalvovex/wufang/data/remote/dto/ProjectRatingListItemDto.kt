/*
 * Holds one entry of a project rating list decoded by Moshi from JSON, pairing a coin's identity
 * and logo with display strings for price, market cap, score, grade and six category scores.
 * Market cap and 24-hour change also come as nullable doubles beside their strings, so numeric
 * work needs no text parsing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this adapter at compile time; absent keys take the defaults below, but an
 * explicit JSON null on a non-null String or List field fails decoding.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingListItemDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val symbol: String = "",
    val name: String = "",
    @Json(name = "type_list") val typeList: List<ProjectRatingTypeDto> = emptyList(),
    val price: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "market_cap_value") val marketCapValue: Double? = null,
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: String = "",
    @Json(name = "price_change_percentage_24h_value") val priceChangePercentage24hValue: Double? = null,
    val score: String = "",
    val grade: String = "",
    @Json(name = "score_l1_security_compliance") val securityComplianceScore: String = "",
    @Json(name = "score_l1_market_ecosystem") val marketEcosystemScore: String = "",
    @Json(name = "score_l1_tokenomics") val tokenomicsScore: String = "",
    @Json(name = "score_l1_technical_implementation") val technicalImplementationScore: String = "",
    @Json(name = "score_l1_roadmap_delivery") val roadmapDeliveryScore: String = "",
    @Json(name = "score_l1_team_governance") val teamGovernanceScore: String = "",
    @Json(name = "score_history") val scoreHistory: List<String> = emptyList(),
    @Json(name = "latest_score_change") val latestScoreChange: String = "",
)
