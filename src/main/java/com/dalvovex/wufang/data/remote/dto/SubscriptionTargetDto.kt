package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 訂閱目標 DTO：`id`、`type`、`value` 必填，`name` 可選。
 */
@JsonClass(generateAdapter = true)
data class SubscriptionTargetDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "value") val value: String,
    @Json(name = "name") val name: String? = null,
)
