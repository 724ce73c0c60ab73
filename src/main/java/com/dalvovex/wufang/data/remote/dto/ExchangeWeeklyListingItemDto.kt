package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ─── 交易所上新 DTO ───

@JsonClass(generateAdapter = true)
data class ExchangeWeeklyListingItemDto(
    val symbol: String = "",
    val category: String = "",
    val logo: String = "",
    val exchanges: List<ExchangeWeeklyListingExchangeDto> = emptyList(),
    @Json(name = "event_time") val eventTime: String = "",
    @Json(name = "event_time_desc") val eventTimeDesc: String = "",
    @Json(name = "change_percent") val changePercent: Double? = null,
    @Json(name = "change_percent_text") val changePercentText: String = ""
)
