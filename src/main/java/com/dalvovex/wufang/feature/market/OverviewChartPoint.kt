/*
 * One overview chart sample with axis label, date-time label, value and optional volume.
 */
package com.dalvovex.wufang.feature.market

data class OverviewChartPoint(
    val label: String,
    val dateTimeLabel: String,
    val value: Double,
    val volume: Double? = null,
)
