/*
 * Holds one overview card read from JSON: a raw numeric value with its display text and unit, an
 * optional sub-value and change percentage with their labels, and chart points as a list of number
 * lists.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so JSON lacking any field still decodes; only sub_value and
 * change_percent may hold null.
 */
@JsonClass(generateAdapter = true)
data class ExchangeOverviewCardDto(
    val key: String = "",
    val title: String = "",
    val value: Double = 0.0,
    @Json(name = "display_value") val displayValue: String = "",
    @Json(name = "display_unit") val displayUnit: String = "",
    @Json(name = "sub_value") val subValue: Double? = null,
    @Json(name = "sub_label") val subLabel: String = "",
    @Json(name = "sub_text") val subText: String = "",
    @Json(name = "change_percent") val changePercent: Double? = null,
    @Json(name = "change_percent_text") val changePercentText: String = "",
    @Json(name = "change_period") val changePeriod: String = "",
    @Json(name = "change_period_text") val changePeriodText: String = "",
    val chart: List<List<Double>> = emptyList(),
)
