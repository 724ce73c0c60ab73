/*
 * Holds the data for the prediction page: required overview cards, plus status, tag, frequency and
 * platform item lists that default to empty.
 */
package com.dalvovex.wufang.feature.chance

data class PredictionPageData(
    val overviewCards: List<PolyMarketOverviewCard>,
    val statusOptions: List<MarketStatusItem> = emptyList(),
    val tags: List<MarketTagItem> = emptyList(),
    val frequencyOptions: List<MarketFrequencyItem> = emptyList(),
    val platforms: List<MarketPlatformItem> = emptyList(),
)
