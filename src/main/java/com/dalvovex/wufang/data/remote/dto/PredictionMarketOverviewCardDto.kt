/*
 * Holds one card's display strings, optional numbers with their texts and an optional nested
 * market object, keyed by snake_case JSON names; every property has a default, so any key may be
 * absent from the JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi use PredictionMarketOverviewCardDtoJsonAdapter, which rejects
 * an explicit JSON null for the five non-null String properties.
 */
@JsonClass(generateAdapter = true)
data class PredictionMarketOverviewCardDto(
    @Json(name = "icon") val icon: String = "",
    @Json(name = "key") val key: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "value") val value: Double? = null,
    @Json(name = "value_text") val valueText: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "change_value") val changeValue: Double? = null,
    @Json(name = "change_text") val changeText: String? = null,
    @Json(name = "open_interest") val openInterest: Double? = null,
    @Json(name = "open_interest_text") val openInterestText: String? = null,
    @Json(name = "due_7d_value") val due7dValue: Double? = null,
    @Json(name = "due_7d_text") val due7dText: String? = null,
    @Json(name = "market") val market: PredictionMarketOverviewMarketDto? = null,
)
