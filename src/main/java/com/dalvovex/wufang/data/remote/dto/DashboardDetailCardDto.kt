package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 仪表盘卡片详情 */
@JsonClass(generateAdapter = true)
data class DashboardDetailCardDto(
    @Json(name = "key") val key: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "value_text") val valueText: String?,
    @Json(name = "change") val change: Double?,
    @Json(name = "change_text") val changeText: String?
)
