/*
 * Holds one funding-round article as decoded from JSON, with snake_case keys mapped to camelCase
 * properties through @Json.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property except invests declares a default: strings default to empty text, while
 * leadInvestor and url default to null.
 */
@JsonClass(generateAdapter = true)
data class FundingRoundArticleDto(
    val id: String = "",
    @Json(name = "project_name")
    val projectName: String = "",
    val symbol: String? = "",
    val logo: String = "",
    @Json(name = "round_name")
    val roundName: String = "",
    val amount: String? = "",
    val valuation: String? = "",
    @Json(name = "published_time")
    val publishedTime: String = "",
    @Json(name = "one_liner")
    val oneLiner: String? = "",
    val invests: List<FundingRoundInvestDto>?,
    @Json(name = "lead_investor")
    val leadInvestor: FundingRoundInvestDto? = null,
    val url: String? = null,
)
