/*
 * Wraps a list of login device entries and a total count, both tolerating absence.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginDeviceListDto(
    val list: List<UserLoginDeviceDto>? = null,
    @Json(name = "total_count")
    val totalCount: Int = 0,
)
