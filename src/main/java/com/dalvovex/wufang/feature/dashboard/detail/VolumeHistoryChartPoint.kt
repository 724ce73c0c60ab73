package com.dalvovex.wufang.feature.dashboard.detail

/** 月度成交金额图表点 */
data class VolumeHistoryChartPoint(val label: String, val monthlyValue: Float, val cumulativeValue: Float)
