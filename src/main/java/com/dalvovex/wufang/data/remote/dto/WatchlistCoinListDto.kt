/*
 * Holds a Moshi-mapped page of watchlist coins with their count.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatchlistCoinListDto(
    val list: List<WatchlistCoinDto> = emptyList(),
    val count: Int = 0,
)
