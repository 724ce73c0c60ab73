/*
 * Holds an outcome's label, prob_text, avatar_text and avatar_bg strings; each absent JSON key
 * becomes an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotMarketOutcomeDto(
    @Json(name = "label") val label: String = "",
    @Json(name = "prob_text") val probText: String = "",
    @Json(name = "avatar_text") val avatarText: String = "",
    @Json(name = "avatar_bg") val avatarBg: String = "",
)
