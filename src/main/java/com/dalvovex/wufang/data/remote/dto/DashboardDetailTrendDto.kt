package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 看板详情趋势数据。
 *
 * `symbol` 与 `layers` 为可选字段，缺省时为 null。
 */
@JsonClass(generateAdapter = true)
data class DashboardDetailTrendDto(
    @Json(name = "title") val title: String?,
    @Json(name = "range_type") val rangeType: String?,
    @Json(name = "range_type_text") val rangeTypeText: String?,
    @Json(name = "tab") val tab: List<GrayscalePremiumTrendTabDto>?,
    @Json(name = "lines") val lines: List<DashboardDetailTrendLineDto>?,
    @Json(name = "list_fields") val listFields: List<String>?,
    @Json(name = "list") val list: List<List<Any?>>?,
    @Json(name = "count") val count: Int?,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "layers") val layers: List<DashboardDetailTrendLayerDto>? = null,
)
