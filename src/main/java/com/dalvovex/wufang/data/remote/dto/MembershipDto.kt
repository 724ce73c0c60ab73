/*
 * Holds membership fields read from snake_case JSON keys, every one an optional string defaulting
 * to null, with a Moshi-generated adapter requested through @JsonClass.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MembershipDto(
    @Json(name = "plan_code") val planCode: String? = null,
    @Json(name = "plan_label") val planLabel: String? = null,
    val status: String? = null,
    @Json(name = "days_remaining") val daysRemaining: String? = null,
    @Json(name = "days_remaining_text") val daysRemainingText: String? = null,
    @Json(name = "display_text") val displayText: String? = null,
    val url: String? = null,
)
