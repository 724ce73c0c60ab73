/*
 * Holds one timeline event, with snake_case JSON keys mapped to camelCase properties by @Json.
 * Every property has a default, so the generated Moshi adapter fills any missing key with 0 or an
 * empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateTimelineEventDto(
    val id: Int = 0,
    val month: String = "",
    val date: String = "",
    val type: String = "",
    @Json(name = "type_en") val typeEn: String = "",
    val title: String = "",
    @Json(name = "title_en") val titleEn: String = "",
    val summary: String = "",
    @Json(name = "summary_en") val summaryEn: String = "",
    val importance: Int = 0,
    @Json(name = "dot_color") val dotColor: String = "",
    @Json(name = "generated_at") val generatedAt: String = "",
)
