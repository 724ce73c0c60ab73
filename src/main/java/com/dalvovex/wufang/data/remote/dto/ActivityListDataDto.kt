/*
 * Holds one page of activity items. A missing count, page or page_size takes the default 0, 1 or
 * 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityListDataDto(
    val list: List<ActivityListItemDto>?,
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20
)
