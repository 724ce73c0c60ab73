/*
 * Holds a keyed entry with a logo and change figures for 7, 30 and 90 days, year to date and
 * relative change. All are strings that default to empty when missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateBenchmarkCompareDto(
    val key: String = "",
    val logo: String = "",
    @Json(name = "change_7d") val change7d: String = "",
    @Json(name = "change_30d") val change30d: String = "",
    @Json(name = "change_90d") val change90d: String = "",
    @Json(name = "change_ytd") val changeYtd: String = "",
    @Json(name = "relative_change_pp") val relativeChangePp: String = "",
)
