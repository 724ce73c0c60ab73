/*
 * Models one peer board entry parsed by Moshi; every property defaults to an empty string, so a
 * key missing from the JSON does not fail parsing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatePerformancePeerBoardDto(
    val id: String = "",
    val name: String = "",
    @Json(name = "icon_text") val iconText: String = "",
    @Json(name = "change_7d") val change7d: String = "",
    @Json(name = "change_30d") val change30d: String = "",
    @Json(name = "change_90d") val change90d: String = "",
    @Json(name = "change_ytd") val changeYtd: String = "",
)
