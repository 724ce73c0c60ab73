package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 报告仪表盘数据 */
@JsonClass(generateAdapter = true)
data class ReportDashboardDto(
    @Json(name = "featured_report")
    val featuredReport: ReportFeaturedReportDto? = null,
)
