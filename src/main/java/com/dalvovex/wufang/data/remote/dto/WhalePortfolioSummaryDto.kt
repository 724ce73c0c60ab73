/*
 * Holds a portfolio summary decoded from JSON. Each snake_case key maps to a nullable property, so
 * any missing key leaves that property null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every default is null, so an empty JSON object still decodes.
 */
@JsonClass(generateAdapter = true)
data class WhalePortfolioSummaryDto(
    @Json(name = "position_count") val positionCount: Int? = null,
    @Json(name = "total_value_usd") val totalValueUsd: Double? = null,
    @Json(name = "total_value_display") val totalValueDisplay: String? = null,
    @Json(name = "token_count") val tokenCount: Int? = null,
    @Json(name = "defi_count") val defiCount: Int? = null,
    @Json(name = "nft_count") val nftCount: Int? = null,
    @Json(name = "hidden_count") val hiddenCount: Int? = null,
    @Json(name = "data_updated_at") val dataUpdatedAt: String? = null,
)
