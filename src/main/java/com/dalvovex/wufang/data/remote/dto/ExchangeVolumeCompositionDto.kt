package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * - value/percent 为数值
 * - value_text/percent_text 为可直接展示的文本
 */
@JsonClass(generateAdapter = true)
data class ExchangeVolumeCompositionDto(
    val key: String = "",
    val name: String = "",
    val desc: String = "",
    val value: Double? = null,
    @Json(name = "value_text") val valueText: String = "",
    val percent: Double? = null,
    @Json(name = "percent_text") val percentText: String = "",
)
