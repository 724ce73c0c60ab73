package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 单行周期涨跌：[valueText] 为文本；[value] 为可选数值。 */
@JsonClass(generateAdapter = true)
data class CoinProjectPriceChangeDto(
    val period: String = "",
    val value: Double? = null,
    @Json(name = "value_text") val valueText: String = "",
)
