package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 同类项目的评分条目，含总分、评级及六个 L1 维度分数。 */
@JsonClass(generateAdapter = true)
data class ProjectRatingPeerDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val symbol: String = "",
    val name: String = "",
    val score: Any? = null,
    @Json(name = "score_total") val scoreTotal: Any? = null,
    val grade: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    /** 字符串形式的市值。 */
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "score_l1_security_compliance") val securityComplianceScore: Any? = null,
    @Json(name = "score_l1_market_ecosystem") val marketEcosystemScore: Any? = null,
    @Json(name = "score_l1_tokenomics") val tokenomicsScore: Any? = null,
    @Json(name = "score_l1_technical_implementation") val technicalImplementationScore: Any? = null,
    @Json(name = "score_l1_roadmap_delivery") val roadmapDeliveryScore: Any? = null,
    @Json(name = "score_l1_team_governance") val teamGovernanceScore: Any? = null,
)
