/*
 * Moshi-mapped filter option; missing keys fall back to empty strings and an isDefault of 0.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XTweetFilterOptionDto(
    val key: String = "",
    val value: String = "",
    val name: String = "",
    @Json(name = "is_default") val isDefault: Int = 0,
)
