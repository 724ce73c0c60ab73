/*
 * Holds one overview card decoded from a JSON object: twelve text fields and two optional counts,
 * with snake_case JSON keys mapped through @Json. Every property has a default, so a key missing
 * from the JSON yields an empty string or null. The adapter requested by generateAdapter does the
 * decoding.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletOverviewCardDto(
    val key: String = "",
    val title: String = "",
    val value: String = "",
    @Json(name = "display_value") val displayValue: String = "",
    @Json(name = "display_unit") val displayUnit: String = "",
    @Json(name = "sub_text") val subText: String = "",
    @Json(name = "change_text") val changeText: String = "",
    @Json(name = "change_percent") val changePercent: String = "",
    @Json(name = "change_percent_text") val changePercentText: String = "",
    val period: String = "",
    @Json(name = "change_period_text") val changePeriodText: String = "",
    @Json(name = "ratio_text") val ratioText: String = "",
    val count: Int? = null,
    val total: Int? = null,
)
