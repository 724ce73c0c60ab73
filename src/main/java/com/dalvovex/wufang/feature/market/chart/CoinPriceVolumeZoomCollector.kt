/*
 * Applies zoom values from a flow to the volume chart's zoom state as a fixed zoom. Values of zero
 * or less, and values equal to the current zoom, are ignored.
 */
package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.compose.cartesian.Zoom

import kotlinx.coroutines.flow.FlowCollector

internal class CoinPriceVolumeZoomCollector<T : Number>(
    private val volumeZoomState: VicoZoomState
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val zoom = value.toFloat()
        if (zoom > 0f && zoom != volumeZoomState.value) {
            volumeZoomState.zoom(Zoom.fixed(zoom))
        }
    }
}
