/*
 * Holds one overview payload read from JSON. Any key the JSON leaves out becomes an empty string,
 * except stats, which becomes null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseOverviewDto(
    val title: String? = "",
    @Json(name = "title_en") val titleEn: String? = "",
    val summary: String? = "",
    val stats: List<LostParadiseStatDto>? = null,
    @Json(name = "updated_at") val updatedAt: String? = ""
)
