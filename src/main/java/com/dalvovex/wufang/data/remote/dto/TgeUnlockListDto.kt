/*
 * Holds an optional count and an optional list of TgeUnlockListItemDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TgeUnlockListDto(
    @Json(name = "count")
    val count: Int?,
    @Json(name = "list")
    val list: List<TgeUnlockListItemDto>?
)
