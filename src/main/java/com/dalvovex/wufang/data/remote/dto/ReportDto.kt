package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 报告信息 */
@JsonClass(generateAdapter = true)
data class ReportDto(
    @Json(name = "purchased_count")
    val purchasedCount: String? = null,
    @Json(name = "display_text")
    val displayText: String? = null,
    val url: String? = null,
)
