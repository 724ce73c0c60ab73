/*
 * Exchange list with a count, both defaulting when JSON omits them.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketExchangeRankDto(
    val list: List<MarketExchangeDto> = emptyList(),
    val count: Int = 0,
)
