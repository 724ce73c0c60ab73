package com.dalvovex.wufang.feature.market.chart

import com.dalvovex.wufang.data.remote.dto.CoinKlineDto

/** Kline intervals the price chart offers, in tab order. */
internal val CoinChartIntervals = listOf("15m", "1h", "4h", "1D", "1W")

/**
 * The kline as chart points, oldest first; points without a close are left out and a missing
 * open, high or low takes the close.
 */
internal fun CoinKlineDto?.toCoinPriceChartPoints(): List<CoinPriceChartPoint> =
    this?.list.orEmpty().mapNotNull { point ->
        val close = point.close ?: return@mapNotNull null
        CoinPriceChartPoint(
            label = point.openTime,
            time = point.openTime,
            open = point.open ?: close,
            high = point.high ?: close,
            low = point.low ?: close,
            close = close,
            volume = point.volume,
        )
    }

/** A mode name from the route ("Line" or "Candle", any case); anything else is Candle. */
internal fun String?.toCoinPriceChartMode(): CoinPriceChartMode =
    CoinPriceChartMode.entries.firstOrNull { it.name.equals(this?.trim(), ignoreCase = true) } ?: CoinPriceChartMode.Candle
