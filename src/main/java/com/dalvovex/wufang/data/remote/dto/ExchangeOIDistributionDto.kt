package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 交易所 OI 分布
 */
@JsonClass(generateAdapter = true)
data class ExchangeOIDistributionDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "range_type") val rangeType: Int? = null,
    @Json(name = "latest_time") val latestTime: Long? = null,
    @Json(name = "value_unit") val valueUnit: String? = null,
    @Json(name = "cme_change") val cmeChange: Double? = null,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "list") val list: List<ExchangeOIDistributionItemDataDto>? = null
)
