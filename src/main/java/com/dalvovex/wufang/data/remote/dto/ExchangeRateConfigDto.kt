/*
 * Groups rate items into three lists; a missing key yields an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRateConfigDto(
    val hot: List<ExchangeRateItemDto> = emptyList(),
    val fiat: List<ExchangeRateItemDto> = emptyList(),
    val crypto: List<ExchangeRateItemDto> = emptyList(),
)
