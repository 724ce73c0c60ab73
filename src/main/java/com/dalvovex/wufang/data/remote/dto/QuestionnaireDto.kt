/*
 * Holds a questionnaire's submission state as five optional strings, all defaulting to null, with
 * three names mapped to snake_case JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionnaireDto(
    val submitted: String? = null,
    @Json(name = "submitted_at") val submittedAt: String? = null,
    @Json(name = "completion_percent") val completionPercent: String? = null,
    @Json(name = "display_text") val displayText: String? = null,
    val url: String? = null,
)
