package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * One region of the exchange's regulatory compliance list. Absent keys default to empty strings.
 */
@JsonClass(generateAdapter = true)
data class ExchangeRegulatoryRegionDto(
    val region: String = "",
    val status: String = "",
    val regulator: String = "",
    val license: String = "",
    val tone: String = "",
)
