/*
 * Holds a channel's key, name, count and source status, the last mapped from the JSON name
 * source_status, with every field defaulting to empty or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeChannelCountDto(
    val key: String = "",
    val name: String = "",
    val count: Int = 0,
    @Json(name = "source_status") val sourceStatus: String = "",
)
