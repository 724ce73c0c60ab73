/*
 * Holds on-chain data for one coin as read from JSON, mapping snake_case keys to properties; every
 * property has a default, and holderDistribution alone may be null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinProjectOnchainInfoDto(
    @Json(name = "coin_id") val coinId: String = "",
    val symbol: String = "",
    val metrics: List<CoinOnchainMetricDto> = emptyList(),
    @Json(name = "holder_distribution") val holderDistribution: CoinHolderDistributionDto? = null,
    @Json(name = "updated_at") val updatedAt: String = "",
)
