/*
 * Describes one launch-pool entry as read from or written to JSON; every field has a default, so
 * an absent key leaves an empty string or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeLaunchPoolItemDto(
    val symbol: String = "",
    val name: String = "",
    val category: String = "",
    @Json(name = "title_text") val titleText: String = "",
    val type: String = "",
    @Json(name = "type_text") val typeText: String = "",
    val desc: String = "",
    val subtitle: String = "",
    val logo: String = "",
    val days: Int = 0,
    @Json(name = "days_text") val daysText: String = "",
)
