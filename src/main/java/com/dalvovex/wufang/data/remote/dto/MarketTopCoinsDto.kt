/*
 * Wraps a list of MarketOverviewHotCoinDto that defaults to empty when the key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketTopCoinsDto(
    val list: List<MarketOverviewHotCoinDto> = emptyList(),
)
