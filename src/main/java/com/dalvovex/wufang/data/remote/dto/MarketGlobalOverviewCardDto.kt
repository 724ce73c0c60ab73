/*
 * Data for one overview card; every property has a default, so absent keys leave "" or null, and
 * change_percent alone among the strings accepts null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketGlobalOverviewCardDto(
    val key: String = "",
    val title: String = "",
    val value: Double? = null,
    @Json(name = "display_value") val displayValue: String = "",
    @Json(name = "change_percent") val changePercent: String? = "",
    @Json(name = "sub_text") val subText: String = "",
    val icon: String = "",
)
