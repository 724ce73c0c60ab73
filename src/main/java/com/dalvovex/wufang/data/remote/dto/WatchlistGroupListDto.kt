/*
 * Wraps the list of watchlist groups, empty when the key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatchlistGroupListDto(
    val list: List<WatchlistGroupDto> = emptyList(),
)
