/*
 * Holds one launch-pool section; every property has a default, so any key may be absent from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeLaunchPoolDto(
    val badge: String = "",
    val title: String = "",
    val list: List<ExchangeLaunchPoolItemDto> = emptyList(),
    val count: Int = 0,
)
