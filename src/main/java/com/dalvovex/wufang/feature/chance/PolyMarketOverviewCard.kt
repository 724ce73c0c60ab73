/*
 * Holds the display data for one overview card; both change fields may be null.
 */
package com.dalvovex.wufang.feature.chance

data class PolyMarketOverviewCard(
    val key: String,
    val title: String,
    val valueText: String,
    val subtitle: String,
    val changePercent: Double?,
    val changeText: String?,
    val logo: String,
)
