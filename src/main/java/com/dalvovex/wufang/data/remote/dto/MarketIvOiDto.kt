/*
 * Four string fields, each defaulting to empty, which the adapter uses for absent keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketIvOiDto(
    val key: String = "",
    val label: String = "",
    val value: String = "",
    val change: String = ""
)
