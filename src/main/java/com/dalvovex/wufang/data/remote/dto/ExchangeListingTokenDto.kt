/*
 * Holds one token entry of an exchange listing. Missing string keys become empty strings, and a
 * missing first-day change stays null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeListingTokenDto(
    val date: String = "",
    val symbol: String = "",
    val desc: String = "",
    val logo: String = "",
    @Json(name = "first_day_change") val firstDayChange: Double? = null,
    @Json(name = "first_day_change_text") val firstDayChangeText: String = "",
)
