/*
 * Holds a ranked list of activity items with a title and a count; every field has a default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityHotRankDto(
    val title: String = "",
    val list: List<ActivityHotRankItemDto>? = null,
    val count: Int = 0
)
