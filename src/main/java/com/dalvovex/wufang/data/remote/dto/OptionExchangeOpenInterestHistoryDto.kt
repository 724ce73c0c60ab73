package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 期权 交易所持仓历史
 */
@JsonClass(generateAdapter = true)
data class OptionExchangeOpenInterestHistoryDto(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "exchange_tab") val exchangeTab: List<OptionsOIRatioTabDto>? = null,
    @Json(name = "list") val list: List<OptionExchangeOpenInterestHistoryItemDto>? = null,
)
