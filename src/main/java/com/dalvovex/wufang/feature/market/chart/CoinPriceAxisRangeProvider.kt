/*
 * Gives the price layer's y range from the CoinVisibleAxisRanges stored under
 * CoinVisibleAxisRangesKey. When nothing is stored, each bound falls back to the min or max that
 * Vico passes in.
 */
package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.compose.common.data.ExtraStore

internal object CoinPriceAxisRangeProvider : CartesianLayerRangeProvider {
    override fun getMinY(minY: Double, maxY: Double, extraStore: ExtraStore): Double =
        extraStore.getOrNull(CoinVisibleAxisRangesKey)?.price?.minY ?: minY

    override fun getMaxY(minY: Double, maxY: Double, extraStore: ExtraStore): Double =
        extraStore.getOrNull(CoinVisibleAxisRangesKey)?.price?.maxY ?: maxY
}
