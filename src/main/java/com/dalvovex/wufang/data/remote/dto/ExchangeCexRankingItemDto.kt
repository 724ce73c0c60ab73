/*
 * Describes one exchange row of the ranking list, with the volume and reserve figures nested as
 * ExchangeCexRankingValueDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key yields an empty string, zero or an empty value
 * object; only marketShare and coins default to null, keeping absent apart from zero.
 */
@JsonClass(generateAdapter = true)
data class ExchangeCexRankingItemDto(
    val id: String = "",
    val rank: Int = 0,
    val name: String = "",
    val logo: String = "",
    val desc: String = "",
    @Json(name = "total_volume")
    val totalVolume: ExchangeCexRankingValueDto = ExchangeCexRankingValueDto(),
    @Json(name = "spot_volume")
    val spotVolume: ExchangeCexRankingValueDto = ExchangeCexRankingValueDto(),
    @Json(name = "derivative_volume")
    val derivativeVolume: ExchangeCexRankingValueDto = ExchangeCexRankingValueDto(),
    @Json(name = "market_share")
    val marketShare: Double? = null,
    @Json(name = "market_share_text")
    val marketShareText: String = "",
    val coins: Int? = null,
    @Json(name = "coins_text")
    val coinsText: String = "",
    val reserve: ExchangeCexRankingValueDto = ExchangeCexRankingValueDto(),
    val rating: String = "",
    val country: String = "",
)
