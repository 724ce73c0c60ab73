/*
 * Describes one timezone entry as four optional strings; utc_offset maps to utcOffset, and any
 * absent key leaves its field null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimezoneItemDto(
    val value: String? = null,
    val label: String? = null,
    val name: String? = null,
    @Json(name = "utc_offset") val utcOffset: String? = null,
)
