/*
 * Holds a vote type and reason codes read from snake_case JSON keys, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentFeedbackSelectedDto(
    @Json(name = "vote_type") val voteType: String = "",
    @Json(name = "reason_codes") val reasonCodes: List<String> = emptyList(),
)
