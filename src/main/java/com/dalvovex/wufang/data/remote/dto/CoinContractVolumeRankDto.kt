package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 各交易所币合约交易量排行榜 DTO。
 *
 * 其中 `list` 为币合约的成交量排行榜项列表。
 */
@JsonClass(generateAdapter = true)
data class CoinContractVolumeRankDto(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "label")
    val label: String? = null,
    @Json(name = "symbol")
    val symbol: String? = null,
    @Json(name = "range_type")
    val rangeType: Int? = null,
    @Json(name = "latest_time")
    val latestTime: Long? = null,
    @Json(name = "value_unit")
    val valueUnit: String? = null,
    @Json(name = "list")
    val list: List<CoinContractVolumeRankItemDto>? = null,
    @Json(name = "count")
    val count: Int? = null,
    @Json(name = "exchange_tab")
    val exchangeTab: List<OptionsOIRatioTabDto>? = null,
)
