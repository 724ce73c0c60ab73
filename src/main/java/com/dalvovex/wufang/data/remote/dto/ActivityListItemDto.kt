package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 活动事件 - 列表条目 */
@JsonClass(generateAdapter = true)
data class ActivityListItemDto(
    val id: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val category: String = "",
    val organizer: String = "",
    @Json(name = "start_datetime") val startDatetime: String? = null,
    @Json(name = "end_datetime") val endDatetime: String? = null,
    @Json(name = "date_text") val dateText: String = "",
    @Json(name = "short_date") val shortDate: String = "",
    @Json(name = "location_text") val locationText: String = "",
    @Json(name = "is_online") val isOnline: Int = 0,
    val status: Int = 0,
    @Json(name = "price_text") val priceText: String = "",
    val tags: List<String>? = null,
    val hot: String? = null,
    @Json(name = "jump_url") val jumpUrl: String = "",
    val intro: String? = null,
)
