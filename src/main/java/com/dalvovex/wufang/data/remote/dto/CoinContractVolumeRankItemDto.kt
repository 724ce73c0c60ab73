package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 交易所币合约成交量排行项 DTO。
 *
 * 对应 [CoinContractVolumeRankDto.list] 中的单个元素。
 */
@JsonClass(generateAdapter = true)
data class CoinContractVolumeRankItemDto(
    @Json(name = "exchange")
    val exchange: String? = null,
    @Json(name = "symbol")
    val symbol: String? = null,
    @Json(name = "coin")
    val coin: String? = null,
    @Json(name = "value")
    val value: Double? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "percent")
    val percent: Double? = null,
    @Json(name = "change")
    val chg: Double? = null,
    @Json(name = "change_text")
    val chgText: String? = null,
)
