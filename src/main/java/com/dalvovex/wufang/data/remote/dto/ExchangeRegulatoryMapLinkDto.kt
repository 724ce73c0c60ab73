package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Link to the exchange's regulatory map. Absent keys default to empty strings.
 */
@JsonClass(generateAdapter = true)
data class ExchangeRegulatoryMapLinkDto(
    val label: String = "",
    val url: String = "",
)
