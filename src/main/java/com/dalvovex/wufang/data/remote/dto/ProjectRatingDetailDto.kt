/*
 * Holds one project's rating detail as it arrives in JSON, with Moshi mapping the snake_case keys
 * to Kotlin properties. Identity, summary and rank fields sit beside six scoring categories, each
 * a score paired with a grade string, plus a nested plate and a list of plate ranks.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills absent keys from the defaults, so a missing grade reads as an empty
 * string, while an explicit JSON null on a non-null String field fails parsing. Any? fields keep
 * whatever JSON type arrives, numbers as Double, so readers must check the type.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingDetailDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val name: String = "",
    val symbol: String = "",
    val tags: List<String> = emptyList(),
    @Json(name = "short_summary") val shortSummary: String = "",
    @Json(name = "latest_rating_time") val latestRatingTime: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    @Json(name = "global_rank") val globalRank: Any? = null,
    @Json(name = "global_rank_total") val globalRankTotal: Any? = null,
    @Json(name = "plate_rank") val plateRank: Any? = null,
    @Json(name = "plate_rank_total") val plateRankTotal: Any? = null,
    val plate: ProjectRatingPlateDto? = null,
    @Json(name = "plate_ranks") val plateRanks: List<ProjectRatingPlateRankDto> = emptyList(),
    @Json(name = "score_total") val scoreTotal: Any? = null,
    @Json(name = "score_l1_roadmap_delivery") val roadmapDeliveryScore: Any? = null,
    @Json(name = "score_l1_roadmap_delivery_grade") val roadmapDeliveryGrade: String = "",
    @Json(name = "score_l1_technical_implementation") val technicalImplementationScore: Any? = null,
    @Json(name = "score_l1_technical_implementation_grade") val technicalImplementationGrade: String = "",
    @Json(name = "score_l1_tokenomics") val tokenomicsScore: Any? = null,
    @Json(name = "score_l1_tokenomics_grade") val tokenomicsGrade: String = "",
    @Json(name = "score_l1_team_governance") val teamGovernanceScore: Any? = null,
    @Json(name = "score_l1_team_governance_grade") val teamGovernanceGrade: String = "",
    @Json(name = "score_l1_market_ecosystem") val marketEcosystemScore: Any? = null,
    @Json(name = "score_l1_market_ecosystem_grade") val marketEcosystemGrade: String = "",
    @Json(name = "score_l1_security_compliance") val securityComplianceScore: Any? = null,
    @Json(name = "score_l1_security_compliance_grade") val securityComplianceGrade: String = ""
)
