/*
 * Holds a portfolio payload; every property has a default (null, or an empty holdings list), so
 * partly filled JSON still builds.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePortfolioDto(
    val address: String? = null,
    val filters: WhalePortfolioFiltersDto? = null,
    val summary: WhalePortfolioSummaryDto? = null,
    @Json(name = "top_holdings")
    val topHoldings: List<WhalePortfolioHoldingDto> = emptyList(),
)
