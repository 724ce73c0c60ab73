package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 综合评级
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingComprehensiveDto(
    @Json(name = "coin_id") val coinId: String = "",
    @Json(name = "score_total") val scoreTotal: String = "",
    @Json(name = "score_l1_roadmap_delivery") val roadmapDeliveryScore: String = "",
    @Json(name = "score_l1_technical_implementation") val technicalImplementationScore: String = "",
    @Json(name = "score_l1_tokenomics") val tokenomicsScore: String = "",
    @Json(name = "score_l1_team_governance") val teamGovernanceScore: String = "",
    @Json(name = "score_l1_market_ecosystem") val marketEcosystemScore: String = "",
    @Json(name = "score_l1_security_compliance") val securityComplianceScore: String = "",
    @Json(name = "overall_summary") val overallSummary: String = ""
)
