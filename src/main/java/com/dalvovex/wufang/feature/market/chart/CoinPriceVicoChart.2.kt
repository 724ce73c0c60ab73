package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerVisibilityListener
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

private val CoinCardAxisWidth = 31.dp
private val CoinFullscreenAxisWidth = 38.dp
private val CoinLinePointSpacing = 32.dp
/**
 * One candle step is its body width plus the gap to the next candle.
 */
private val CoinCandlePointSpacing = CoinCandleWidth + CoinCandleSpacing
private val CoinMinVolumeColumnWidth = 4.dp
private val CoinCandleMaxVolumeColumnWidth = 6.dp
private val CoinCardMaxVolumeColumnWidth = 12.dp
private val CoinFullscreenMaxVolumeColumnWidth = 14.dp

/**
 * Stacks the price chart over the volume chart, with the marker overlay on top; the lists passed
 * in are expected to be index-aligned with points.
 */
@Composable
private fun BoxWithConstraintsScope.coinPriceVicoChartContent(
    points: List<CoinPriceChartPoint>,
    fullscreen: Boolean,
    mode: CoinPriceChartMode,
    xValues: List<Number>,
    openValues: List<Number>,
    closeValues: List<Number>,
    highValues: List<Number>,
    lowValues: List<Number>,
    candleSeriesA: List<Number>,
    candleSeriesB: List<Number>,
    candleSeriesC: List<Number>,
    priceRange: CoinAxisRange,
    volumeRange: CoinAxisRange,
    marker: CartesianMarker,
    controller: LongPressCoinChartMarkerController,
    markerVisibilityListener: CartesianMarkerVisibilityListener,
    priceScrollState: VicoScrollState,
    priceZoomState: VicoZoomState,
    lineColor: Color,
    previousPriceFallback: String,
    markerTargetState: MutableState<CoinChartMarkerTarget?>,
    volumeValues: List<Number>,
    volumeSecondaryValues: List<Number>,
    volumeFormatter: CartesianValueFormatter,
    volumeScrollState: VicoScrollState,
    volumeZoomState: VicoZoomState,
    firstMarkerLabel: String,
    secondMarkerLabel: String,
) {
    // Share of the plot width per point, filled by a volume column and clamped to the mode's bounds.
    val volumeColumnWidth = remember(maxWidth, points.size, fullscreen) {
        val chartAxisWidth = if (fullscreen) CoinFullscreenAxisWidth else CoinCardAxisWidth
        // A container narrower than the axis yields 0dp rather than a negative width, so the 4dp
        // minimum then applies.
        val plotContentWidth = (maxWidth - chartAxisWidth).coerceAtLeast(0.dp)
        // Dividing by at least 1 keeps an empty point list from dividing by zero. For example, a
        // 360dp card minus the 31dp axis gives 329dp; with 20 points each gets 16.45dp, times 0.82
        // about 13.5dp, clamped to 12dp.
        val minimumGapClosedVolumeWidth = plotContentWidth / points.size.coerceAtLeast(1)
        val closedGapWidth = minimumGapClosedVolumeWidth * if (fullscreen) 0.88f else 0.82f
        // coerceIn needs the minimum not above the maximum; every maximum here is at least the 4dp
        // minimum.
        closedGapWidth.coerceIn(
            minimumValue = CoinMinVolumeColumnWidth,
            maximumValue = when {
                // Candle is checked before fullscreen, so candle volume columns never exceed 6dp,
                // even fullscreen.
                mode == CoinPriceChartMode.Candle -> CoinCandleMaxVolumeColumnWidth
                fullscreen -> CoinFullscreenMaxVolumeColumnWidth
                else -> CoinCardMaxVolumeColumnWidth
            }
        )
    }

    // The volume chart gets the same per-mode point step that the candle or line layout uses.
    val pointSpacing = if (mode == CoinPriceChartMode.Candle) CoinCandlePointSpacing else CoinLinePointSpacing

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The price area takes 70% of the height and volume the remaining 30%.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.7f),
            contentAlignment = Alignment.TopStart
        ) {
            if (mode == CoinPriceChartMode.Candle) {
                CoinCandlePriceChart(
                    xValues,
                    openValues,
                    closeValues,
                    highValues,
                    lowValues,
                    candleSeriesA,
                    candleSeriesB,
                    candleSeriesC,
                    priceRange,
                    volumeRange,
                    marker,
                    controller,
                    markerVisibilityListener,
                    priceScrollState,
                    priceZoomState,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                CoinLinePriceChart(
                    xValues,
                    closeValues,
                    priceRange,
                    volumeRange,
                    lineColor,
                    marker,
                    controller,
                    markerVisibilityListener,
                    priceScrollState,
                    priceZoomState,
                    modifier = Modifier.fillMaxSize()
                )
            }

            // The previous-price pill is shown only in line mode.
            if (mode == CoinPriceChartMode.Line) {
                val previousLabel = stringResource(R.string.coin_detail_previous)
                val previousPriceText = points
                    .getOrNull(markerTargetState.value?.index ?: points.lastIndex)
                    ?.let { point -> point.close.formatUsd() }
                    ?: previousPriceFallback
                CoinLastPricePill(
                    "$previousLabel $previousPriceText",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            end = if (fullscreen) 42.dp else 12.dp,
                            bottom = if (fullscreen) 10.dp else 4.dp
                        )
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.3f),
            contentAlignment = Alignment.TopStart
        ) {
            CoinVolumeChart(
                xValues,
                volumeValues,
                volumeSecondaryValues,
                volumeFormatter,
                priceRange,
                volumeRange,
                volumeColumnWidth,
                pointSpacing,
                volumeScrollState,
                volumeZoomState,
                modifier = Modifier.fillMaxSize()
            )
            Text(
                text = stringResource(R.string.hardcoded_cn_2218),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = if (fullscreen) 12.dp else 6.dp,
                        top = 2.dp
                    ),
                color = text3Color(),
                style = DalvovexTypography.cn10R
            )
        }
    }

    // Placed after the Column so the overlay draws above both charts and spans the whole box; an
    // index outside points draws nothing.
    markerTargetState.value?.let { markerTarget ->
        points.getOrNull(markerTarget.index)?.let { point ->
            CoinMarkerOverlay(
                markerTarget,
                point,
                mode,
                firstMarkerLabel,
                secondMarkerLabel,
                modifier = Modifier.matchParentSize()
            )
        }
    }
}
