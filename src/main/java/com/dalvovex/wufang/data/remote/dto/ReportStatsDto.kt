package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ==================== 研报统计信息 ====================

@JsonClass(generateAdapter = true)
data class ReportStatsDto(
    val pages: Int = 0,
    @Json(name = "read_minutes") val readMinutes: Int = 0,
    val views: Any? = null,
    val rating: Any? = null
)
