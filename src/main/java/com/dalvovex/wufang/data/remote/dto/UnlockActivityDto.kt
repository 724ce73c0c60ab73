/*
 * Carries one entry of unlock activity between JSON and Kotlin. Every field must be present in the
 * payload except unlock_value_rwa, which defaults to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnlockActivityDto(
    @Json(name = "date") val date: String,
    @Json(name = "display_date") val displayDate: String,
    @Json(name = "unlock_value") val unlockValue: String,
    @Json(name = "unlock_value_rwa") val unlockValueRwa: Double? = null,
    @Json(name = "unlock_count") val unlockCount: Int,
    @Json(name = "is_today") val isToday: Boolean
)
