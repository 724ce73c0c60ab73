/*
 * Moshi reads items, list and count; absent keys default to empty lists and zero, and count isn't
 * checked against either list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleTrend7dDto(
    val items: List<WhaleTrend7dItemKeyDto> = emptyList(),
    val list: List<WhaleTrend7dSeriesDto> = emptyList(),
    val count: Int = 0
)
