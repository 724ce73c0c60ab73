/*
 * Holds wallet app entries and their count; absent JSON keys take defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketWalletAppsDto(
    val list: List<MarketWalletAppDto> = emptyList(),
    val count: Int = 0,
)
