package com.dalvovex.wufang.feature.market.chart

/**
 * The price chart is drawn as either a line or candles.
 */
enum class CoinPriceChartMode {
    Line,
    Candle
}
