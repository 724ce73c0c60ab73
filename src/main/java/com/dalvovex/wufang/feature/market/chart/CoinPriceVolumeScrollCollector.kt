/*
 * Copies scroll values from a flow onto the volume chart's scroll state. Each value becomes an
 * absolute pixel position as a Float, and scrolling happens only when it differs from the current
 * value.
 */
package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.Scroll
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState

import kotlinx.coroutines.flow.FlowCollector

internal class CoinPriceVolumeScrollCollector<T : Number>(
    private val volumeScrollState: VicoScrollState
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val pixels = value.toFloat()
        if (pixels != volumeScrollState.value) {
            volumeScrollState.scroll(Scroll.Absolute.pixels(pixels))
        }
    }
}
