/*
 * Holds the funding-rate stats block read from JSON; all three properties are nullable and default
 * to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingRateStatsDto(
    @Json(name = "cards")
    val cards: List<FundingRateStatsCardDto>? = null,
    @Json(name = "range_text")
    val rangeText: String? = null,
    @Json(name = "title")
    val title: String? = null,
)
