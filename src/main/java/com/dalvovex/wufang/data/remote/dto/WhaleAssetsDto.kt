/*
 * Holds a list of whale assets with its selected symbol and count, defaulting each missing field
 * to empty or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleAssetsDto(
    @Json(name = "selected_symbol") val selectedSymbol: String = "",
    val list: List<WhaleAssetDto> = emptyList(),
    val count: Int = 0
)
