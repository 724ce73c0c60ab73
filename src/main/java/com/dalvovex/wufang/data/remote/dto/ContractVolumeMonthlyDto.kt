package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** contract-volume monthly 的 data 載荷. */
@JsonClass(generateAdapter = true)
data class ContractVolumeMonthlyDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "symbol_tab") val symbolTab: List<OptionsOIRatioTabDto>? = null,
    @Json(name = "tab") val tab: List<OptionsOIRatioTabDto>? = null,
    @Json(name = "exchange") val exchange: String? = null,
    @Json(name = "exchange_tab") val exchangeTab: List<OptionsOIRatioTabDto>? = null,
    @Json(name = "value_unit") val valueUnit: String? = null,
    @Json(name = "list_fields") val listFields: List<String>? = null,
    @Json(name = "list") val list: List<List<String>>? = null,
    @Json(name = "count") val count: Int? = null,
)
