package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 后端 PlateStatsCard: {key, label, value (可为 null), sub_value}
@JsonClass(generateAdapter = true)
data class PlateStatsCardDto(
    val key: String = "",
    val label: String = "",
    val value: Any? = null,
    @Json(name = "sub_value") val subValue: String = "",
)
