/*
 * Holds one hero card's badge, realtime label, title and value as nullable strings mapped from
 * snake_case JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TgeHeroCardDto(
    @Json(name = "badge") val badge: String?,
    @Json(name = "realtime_label") val realtimeLabel: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "value") val value: String?,
)
