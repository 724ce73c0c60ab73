/*
 * Pairs a MarketCoinDto list with a count, defaulting to empty and zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketCoinListDto(
    val list: List<MarketCoinDto> = emptyList(),
    val count: Int = 0
)
