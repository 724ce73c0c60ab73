/*
 * Holds the decoded form of one exchange volume analysis entry, with a cycle, a title, optional
 * average and change figures alongside their text forms, an optional chart and a list of
 * composition items. Every property has a default, so a JSON object that leaves out any key still
 * yields an instance.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults are empty strings, null numbers and chart, and an empty composition list.
 */
@JsonClass(generateAdapter = true)
data class ExchangeVolumeAnalysisListDto(
    val cycle: String = "",
    @Json(name = "cycle_text")
    val cycleText: String = "",
    val title: String = "",
    @Json(name = "avg_daily_volume")
    val avgDailyVolume: Double? = null,
    @Json(name = "avg_daily_volume_text")
    val avgDailyVolumeText: String = "",
    @Json(name = "change_percent")
    val changePercent: Double? = null,
    @Json(name = "change_percent_text")
    val changePercentText: String = "",
    @Json(name = "change_period")
    val changePeriod: String = "",
    @Json(name = "change_period_text")
    val changePeriodText: String = "",
    @Json(name = "summary_text")
    val summaryText: String = "",
    val chart: ExchangeVolumeAnalysisChartDto? = null,
    val composition: List<ExchangeVolumeCompositionDto> = emptyList()
)
