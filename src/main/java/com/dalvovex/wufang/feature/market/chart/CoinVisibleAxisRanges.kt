/*
 * Bundles the visible y ranges of the price and volume layers into one stored value.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class CoinVisibleAxisRanges(
    val price: CoinAxisRange,
    val volume: CoinAxisRange
)
