/*
 * Holds two optional strings from the token_count and display_text keys, each null when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HoldingDto(
    @Json(name = "token_count") val tokenCount: String? = null,
    @Json(name = "display_text") val displayText: String? = null,
)
