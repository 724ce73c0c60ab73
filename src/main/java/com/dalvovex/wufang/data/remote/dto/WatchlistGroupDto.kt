/*
 * Maps one watchlist group; the untyped id, order and open fields accept whatever JSON value Moshi
 * decodes.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatchlistGroupDto(
    val id: Any? = null,
    val name: String = "",
    val order: Any? = null,
    val desc: String? = "",
    @Json(name = "open") val openFlag: Any? = null,
    @Json(name = "coin_ids") val coinIds: List<String> = emptyList(),
)
