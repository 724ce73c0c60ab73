/*
 * Holds one trend line entry read from JSON. Every field is nullable, so an absent key gives null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardDetailTrendLineDto(
    @Json(name = "key") val key: String?,
    @Json(name = "value") val value: Double?,
    @Json(name = "title") val title: String?,
)
