/*
 * Extends the Vico cartesian chart so that only candlestick targets reach its marker. The
 * constructor hands every layer, axis, marker and marker callback straight to the base chart. It
 * spreads the layer array as varargs. The target lookup first asks the base chart for targets at x
 * within the visible X range, then drops any target that is not a candlestick target.
 */
package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.CartesianChart
import com.patrykandpatrick.vico.compose.cartesian.axis.Axis
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CandlestickCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerVisibilityListener
import kotlin.ranges.ClosedFloatingPointRange

/**
 * The marker controller has no default here, unlike the nullable axes and marker, so callers must
 * always pass one.
 */
internal class CoinCandleCartesianChart(
    layers: Array<CartesianLayer<*>>,
    startAxis: Axis<Axis.Position.Vertical.Start>?,
    endAxis: Axis<Axis.Position.Vertical.End>?,
    bottomAxis: Axis<Axis.Position.Horizontal.Bottom>?,
    marker: CartesianMarker?,
    markerVisibilityListener: CartesianMarkerVisibilityListener?,
    markerController: CartesianMarkerController,
) : CartesianChart(
    layers = *layers,
    startAxis = startAxis,
    endAxis = endAxis,
    bottomAxis = bottomAxis,
    marker = marker,
    markerVisibilityListener = markerVisibilityListener,
    markerController = markerController,
) {
    // Only candlestick targets are used for the marker.
    override fun getMarkerTargets(
        x: Double?,
        visibleXRange: ClosedFloatingPointRange<Double>,
    ): List<CartesianMarker.Target> =
        super.getMarkerTargets(x, visibleXRange).filterIsInstance<CandlestickCartesianLayerMarkerTarget>()
}
