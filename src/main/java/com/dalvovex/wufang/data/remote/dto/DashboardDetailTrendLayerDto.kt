package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 趋势数据中 `layers` 数组的单项。 */
@JsonClass(generateAdapter = true)
data class DashboardDetailTrendLayerDto(
    @Json(name = "key") val key: String?,
    @Json(name = "layer") val layer: Int?,
    @Json(name = "title") val title: String?,
)
