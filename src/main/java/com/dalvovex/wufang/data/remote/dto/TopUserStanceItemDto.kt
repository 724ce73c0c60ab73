/*
 * Describes one stance bucket with its count, share and display strings; every field has a
 * default, so missing JSON keys yield empty strings or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopUserStanceItemDto(
    @Json(name = "overall_stance") val overallStance: String = "",
    @Json(name = "overall_stance_display") val overallStanceDisplay: String = "",
    @Json(name = "stance_label") val stanceLabel: String = "",
    val count: Int = 0,
    val percent: Double = 0.0,
    @Json(name = "percent_text") val percentText: String = ""
)
