/*
 * Holds one statistics payload about whale events as read from JSON: counts, USD amounts with
 * matching preformatted display strings, and a latest event time kept as a string. The adapter
 * maps each snake_case key to a property here.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON and a key sent as
 * null both end up as null.
 */
@JsonClass(generateAdapter = true)
data class WhaleEventsStatsDto(
    val minutes: Int? = null,

    @Json(name = "event_count")
    val eventCount: Int? = null,

    @Json(name = "whale_count")
    val whaleCount: Int? = null,

    @Json(name = "large_trade_usd")
    val largeTradeUsd: Double? = null,

    @Json(name = "large_trade_display")
    val largeTradeDisplay: String? = null,

    @Json(name = "large_event_count")
    val largeEventCount: Int? = null,

    @Json(name = "avg_event_value_usd")
    val avgEventValueUsd: Double? = null,

    @Json(name = "avg_event_value_display")
    val avgEventValueDisplay: String? = null,

    @Json(name = "total_event_value_usd")
    val totalEventValueUsd: Double? = null,

    @Json(name = "total_event_value_display")
    val totalEventValueDisplay: String? = null,

    @Json(name = "open_count")
    val openCount: Int? = null,

    @Json(name = "close_count")
    val closeCount: Int? = null,

    @Json(name = "long_count")
    val longCount: Int? = null,

    @Json(name = "short_count")
    val shortCount: Int? = null,

    @Json(name = "latest_event_time")
    val latestEventTime: String? = null
)
