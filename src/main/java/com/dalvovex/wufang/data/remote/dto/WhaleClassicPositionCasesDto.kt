/*
 * Holds one page of whale position cases for an address and blockchain, together with a summary,
 * an AI review and paging counts.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key becomes null, or an empty list for list.
 */
@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCasesDto(
    val address: String? = null,
    val blockchain: String? = null,
    @Json(name = "period_key") val periodKey: String? = null,
    @Json(name = "result_type") val resultType: String? = null,
    @Json(name = "minimum_evidence_score") val minimumEvidenceScore: Double? = null,
    val summary: WhaleClassicPositionCasesSummaryDto? = null,
    @Json(name = "ai_review") val aiReview: WhaleClassicPositionCasesAiReviewDto? = null,
    val list: List<WhaleClassicPositionCaseDto> = emptyList(),
    val count: Int? = null,
    val page: Int? = null,
    @Json(name = "page_size") val pageSize: Int? = null,
    @Json(name = "page_count") val pageCount: Int? = null,
)
