/*
 * Holds a nullable default_value string and a nullable list of timezone items, each null when
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimezoneConfigDto(
    @Json(name = "default_value") val defaultValue: String? = null,
    val list: List<TimezoneItemDto>? = null,
)
