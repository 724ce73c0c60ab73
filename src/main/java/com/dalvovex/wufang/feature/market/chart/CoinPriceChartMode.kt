package com.dalvovex.wufang.feature.market.chart

/**
 * Chart styles for price data: a line or candlesticks.
 */
internal enum class CoinPriceChartMode {
    Line,
    Candle
}
