/*
 * Display strings for the chart's volume, price, change, open, close, high and low labels, plus a
 * load-failure message.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class CoinLightweightChartLabels(
    val volume: String,
    val previous: String,
    val price: String,
    val change: String,
    val open: String,
    val close: String,
    val high: String,
    val low: String,
    val loadFailed: String,
)
