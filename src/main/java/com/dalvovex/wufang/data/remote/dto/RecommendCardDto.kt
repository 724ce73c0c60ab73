/*
 * Moshi model of a recommendation card; every field defaults to an empty string, so JSON keys may
 * be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendCardDto(
    val key: String = "",
    val name: String = "",
    val value: String? = "",
    @Json(name = "value_text") val valueText: String = "",
)
