/*
 * Holds three nullable strings, with the JSON keys status_text and display_value mapped onto
 * camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileReviewItemDto(
    val status: String? = null,
    @Json(name = "status_text") val statusText: String? = null,
    @Json(name = "display_value") val displayValue: String? = null,
)
