/*
 * Holds a title, sort label, WalletHotRankItemDto list and count, each defaulting to empty or zero
 * when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WalletHotRankDto(
    val title: String = "",
    @Json(name = "sort_label") val sortLabel: String = "",
    val list: List<WalletHotRankItemDto> = emptyList(),
    val count: Int = 0,
)
