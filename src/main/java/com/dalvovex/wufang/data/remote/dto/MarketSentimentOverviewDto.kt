/*
 * Maps four snake_case JSON keys to a Moshi-generated data class; absent strings default to empty
 * and an absent metric object to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MarketSentimentOverviewDto(
 @Json(name = "snapshot_hour") public val snapshotHour: String = "",
 @Json(name = "page_updated_at") public val pageUpdatedAt: String = "",
 @Json(name = "fetched_at") public val fetchedAt: String = "",
 @Json(name = "market_sentiment_index") public val marketSentimentIndex: MarketSentimentMetricDto? = null
)
