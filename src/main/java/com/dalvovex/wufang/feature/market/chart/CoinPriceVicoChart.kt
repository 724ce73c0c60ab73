/*
 * Draws a coin's price history with the Vico chart library: either candles with three
 * moving-average lines, or a single close-price line, above a stacked volume column chart.
 * Per-point lists are derived from the points and pushed through model producers inside
 * LaunchedEffect blocks, and the axis ranges travel with them as extras under
 * CoinVisibleAxisRangesKey. The volume chart takes no gestures of its own; snapshotFlow collectors
 * copy the price chart's zoom and scroll onto it, so columns stay aligned with prices by index. A
 * marker visibility listener turns Vico marker targets into a CoinChartMarkerTarget state that
 * drives a tooltip overlay, and a delayed effect clears that state after tracking ends. Helpers at
 * the end compute axis ranges and moving averages and format prices as text.
 */
package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.Scroll
import com.patrykandpatrick.vico.compose.cartesian.Zoom
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.candlestickSeries
import com.patrykandpatrick.vico.compose.cartesian.data.columnSeries
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberCandlestickCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CandlestickCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerVisibilityListener
import com.patrykandpatrick.vico.compose.cartesian.marker.LineCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoZoomState
import com.patrykandpatrick.vico.compose.common.data.ExtraStore
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.surface1Color
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.dalvovex.wufang.feature.home.information.text3Color
import com.patrykandpatrick.vico.compose.cartesian.CartesianChart
import com.patrykandpatrick.vico.compose.cartesian.axis.Axis
import com.patrykandpatrick.vico.compose.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import com.patrykandpatrick.vico.compose.cartesian.layer.CandlestickCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.absolute
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.home.information.text2Color
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.width
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Density
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.util.PriceUtil
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.abs
import androidx.compose.runtime.MutableIntState
import kotlin.math.absoluteValue

/**
 * With no points, this shows a centered no-data text and returns early. Every later step can
 * therefore assume points is non-empty, which matters for coerceIn(points.indices) in the marker
 * listener and for the division in the volume column width.
 */
@Composable
fun CoinPriceVicoChart(
    points: List<CoinPriceChartPoint>,
    mode: CoinPriceChartMode,
    symbol: String,
    priceText: String,
    changeText: String,
    volumeText: String,
    modifier: Modifier = Modifier,
    fullscreen: Boolean = false,
) {
    if (points.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.no_data),
                color = SecondaryTextColor(),
                style = DalvovexTypography.mix12R,
            )
        }
        // The early return skips all remembers and effects below, so an empty list keeps no
        // marker, scroll or zoom state from before.
        return
    }
    // X is the point's index, not its time, so candle, line and volume series share the same x
    // positions. The bottom-axis formatter maps an x back to a label by rounding it to an index.
    val xValues = remember(points) { points.indices.map { index -> index.toDouble() } }
    val closeValues = remember(points) { points.map { point -> point.close } }
    val openValues = remember(points) { points.map { point -> point.open } }
    val lowValues = remember(points) { points.map { point -> point.low } }
    val highValues = remember(points) { points.map { point -> point.high } }
    // A missing volume counts as zero, so the volume series keeps exactly one entry per point.
    val volumeValues = remember(points) { points.map { point -> point.volume ?: 0.0 } }
    // Volume is split into an up series and a down series, and each point is non-zero in at most
    // one of them. Example: open 10, close 12, volume 5 gives up 5 and down 0; open 12, close 10
    // gives up 0 and down 5. An equal open and close counts as up.
    val upVolumeValues = remember(points) {
        points.map { point ->
            if (point.close >= point.open) point.volume ?: 0.0 else 0.0
        }
    }
    val downVolumeValues = remember(points) {
        points.map { point ->
            if (point.close >= point.open) 0.0 else point.volume ?: 0.0
        }
    }
    // Each average list has one entry per point. With fewer points than the window, the available
    // prefix is averaged, so an MA200 over 48 points is just the running mean of closes.
    val ma7Values = remember(points) { movingAverage(points, 7) }
    val ma30Values = remember(points) { movingAverage(points, 30) }
    val ma200Values = remember(points) { movingAverage(points, 200) }
    // The headline price uses the color TrendTextColorManager gives for isUp = true, whatever
    // direction the price moved.
    val closePalette = TrendTextColorManager.currentColorFor(isUp = true)
    // The formatter rounds the axis value to the nearest index and shows that point's label.
    // Values that land outside the list, such as 48.6 on 48 points, get an empty string instead of
    // throwing.
    val xToDate = remember(points) {
        CartesianValueFormatter { _, value, _ ->
            points.getOrNull(value.roundToInt())?.label.orEmpty()
        }
    }
    // In candle mode, the range runs from the lowest low or MA value up to the highest high or MA
    // value, so no average line falls outside the axis. Line mode uses closes alone. The MA lists
    // in the key change only when points do.
    val chartPriceAxisRange = remember(points, mode, ma7Values, ma30Values, ma200Values) {
        if (mode == CoinPriceChartMode.Candle) {
            (highValues + ma7Values + ma30Values + ma200Values).toCoinPriceAxisRange(
                lowValues + ma7Values + ma30Values + ma200Values,
            )
        } else {
            closeValues.toCoinLineAxisRange()
        }
    }
    // The range is keyed on volumeValues alone, so it is recomputed only when the volumes change.
    val volumeAxisRange = remember(volumeValues) { volumeValues.toCoinVolumeAxisRange() }
    // This is keyed on points and mode, so new data or a mode switch drops a shown marker whose
    // index could otherwise point at a different candle.
    var markerTarget by remember(points, mode) { mutableStateOf<CoinChartMarkerTarget?>(null) }
    // True between a marker being shown or updated and it being hidden; the hide effect waits
    // while this is set.
    var isTracking by remember { mutableStateOf(false) }
    // Incremented on each hide, so the hide effect restarts even when isTracking was already false
    // before the hide.
    var hideRequestCount by remember { mutableIntStateOf(0) }
    // The price chart can't be scrolled while a marker is shown.
    val priceScrollState = rememberVicoScrollState(
        scrollEnabled = markerTarget == null,
        initialScroll = Scroll.Absolute.End,
    )
    // Zoom.max lets the user zoom in to the larger of "fit all content" and 4x. A short series
    // that already fits on screen can still be enlarged.
    val maxZoom = remember { Zoom.max(Zoom.Content, Zoom.x(4.0)) }
    // Zoom starts and bottoms out at Zoom.Content, so the user can never zoom out past the whole
    // series.
    val priceZoomState = rememberVicoZoomState(
        zoomEnabled = true,
        initialZoom = Zoom.Content,
        minZoom = Zoom.Content,
        maxZoom = maxZoom,
    )
    // The volume chart has scrolling and zooming turned off; it moves only through the two
    // collectors below, which mirror the price chart.
    val volumeScrollState = rememberVicoScrollState(
        scrollEnabled = false,
        initialScroll = Scroll.Absolute.End,
    )
    val volumeZoomState = rememberVicoZoomState(
        zoomEnabled = false,
        initialZoom = Zoom.Content,
        minZoom = Zoom.Content,
        maxZoom = maxZoom,
    )
    // The volume chart follows the zoom of the price chart.
    LaunchedEffect(priceZoomState, volumeZoomState) {
        // distinctUntilChanged drops repeated values, and conflate lets a slow collector jump
        // straight to the newest zoom instead of replaying each step.
        snapshotFlow { priceZoomState.value }
            .distinctUntilChanged()
            .conflate()
            .collect { zoom -> volumeZoomState.zoom(Zoom.fixed(zoom)) }
    }
    // The volume chart follows the scroll of the price chart.
    LaunchedEffect(priceScrollState, volumeScrollState) {
        // The absolute pixel scroll is copied unchanged. Columns stay under candles only while
        // both charts have the same zoom and the same point pitch, which the zoom collector and
        // the shared pointSpacing provide.
        snapshotFlow { priceScrollState.value }
            .distinctUntilChanged()
            .conflate()
            .collect { scroll -> volumeScrollState.scroll(Scroll.Absolute.pixels(scroll)) }
    }
    // Hides the marker a while after tracking ended.
    LaunchedEffect(hideRequestCount, isTracking) {
        // Nothing needs hiding while the finger is still tracking or when no marker is set. The
        // effect restarts whenever isTracking flips or another hide is requested.
        if (isTracking || markerTarget == null) return@LaunchedEffect
        // Waiting CoinChartTooltipHideDelayMillis (1000 ms) keeps the tooltip readable after
        // release. If tracking resumes, the key change cancels this coroutine during the delay.
        delay(CoinChartTooltipHideDelayMillis)
        // Checked again after the delay before clearing the target.
        if (!isTracking) {
            markerTarget = null
        }
    }
    // This marker overrides no members. The visible tooltip is drawn separately by
    // CoinMarkerOverlay from markerTarget, while this object is what the chart reports in its
    // visibility callbacks.
    val marker = remember { object : CartesianMarker {} }
    // Rebuilt when the mode changes, because the controller is constructed with the mode.
    val markerController = remember(mode) { LongPressCoinChartMarkerController(mode) }
    // Keyed on points and mode because updateTarget reads both to choose the target type and clamp
    // the index.
    val markerVisibilityListener = remember(points, mode) {
        object : CartesianMarkerVisibilityListener {
            /**
             * Show and update share one path, so dragging along the chart moves the overlay in the
             * same way as the first touch.
             */
            override fun onShown(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                updateTarget(targets)
            }

            override fun onUpdated(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                updateTarget(targets)
            }

            /**
             * Hiding does not clear the target at once. It ends tracking and bumps the counter,
             * which lets the delayed effect clear it about a second later.
             */
            override fun onHidden(marker: CartesianMarker) {
                isTracking = false
                hideRequestCount++
            }

            private fun updateTarget(targets: List<CartesianMarker.Target>) {
                // Only the target type that matches the current mode is used. If there is none,
                // the marker state is left as it was.
                val target = targets.primaryCoinChartTarget(mode) ?: return
                // The x value is rounded and clamped into the list: 47.6 on 48 points rounds to 48
                // and is coerced to 47.
                val index = target.x.roundToInt().coerceIn(points.indices)
                // Candles anchor the tooltip at the canvas Y of the closing price, and lines use
                // their first reported point. Any other target type, or a line target with no
                // points, returns and leaves the state unchanged.
                val canvasY = when (target) {
                    is CandlestickCartesianLayerMarkerTarget -> target.closingCanvasY
                    is LineCartesianLayerMarkerTarget -> target.points.firstOrNull()?.canvasY ?: return
                    else -> return
                }
                // Setting a new target and isTracking = true cancels any pending hide, because
                // isTracking is a key of the hide effect.
                markerTarget = CoinChartMarkerTarget(index, target.canvasX, canvasY)
                isTracking = true
            }
        }
    }
    // The box gives the overlay something to matchParentSize against. Corners are rounded to 10 dp
    // on cards and left square in fullscreen.
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(if (fullscreen) 0.dp else 10.dp))
            .background(surface1Color()),
    ) {
        // Separate producers feed the price host and the volume host. Both are remembered, so each
        // transaction replaces the data of an existing chart.
        val priceModelProducer = remember { CartesianChartModelProducer() }
        val volumeModelProducer = remember { CartesianChartModelProducer() }
        // Both producers are refilled whenever the data, mode or either axis range changes.
        LaunchedEffect(points, mode, chartPriceAxisRange, volumeAxisRange) {
            priceModelProducer.runTransaction {
                // Candle mode publishes one candlestick series and then three line series in MA7,
                // MA30, MA200 order. Line mode publishes closes alone. Each must match the layers
                // of the chart chosen for the host below.
                if (mode == CoinPriceChartMode.Candle) {
                    candlestickSeries(
                        x = xValues,
                        opening = openValues,
                        closing = closeValues,
                        low = lowValues,
                        high = highValues,
                    )
                    lineSeries {
                        series(xValues, ma7Values)
                        series(xValues, ma30Values)
                        series(xValues, ma200Values)
                    }
                } else {
                    lineSeries {
                        series(xValues, closeValues)
                    }
                }
                // The ranges are written in the same transaction as the series, so a range never
                // goes out with data it was not computed from.
                extras { extraStore ->
                    extraStore[CoinVisibleAxisRangesKey] = CoinVisibleAxisRanges(
                        price = chartPriceAxisRange,
                        volume = volumeAxisRange,
                    )
                }
            }
            // Two column series, up first and down second. With the Stacked merge mode, one of
            // each pair is zero, so each x shows a single column.
            volumeModelProducer.runTransaction {
                columnSeries {
                    series(xValues, upVolumeValues)
                    series(xValues, downVolumeValues)
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Header row: current price text followed by the change text.
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = priceText,
                    color = closePalette,
                    style = DalvovexTypography.mix12R,
                )
                Text(
                    text = changeText,
                    color = SecondaryTextColor(),
                    style = DalvovexTypography.mix12R,
                )
            }
            // In candle mode the chart has a candlestick layer followed by a line layer, which
            // takes the three MA series; in line mode it has a single line layer for closes.
            CartesianChartHost(
                chart = if (mode == CoinPriceChartMode.Candle) {
                    rememberCartesianChart(
                        rememberCandlestickCartesianLayer(),
                        rememberLineCartesianLayer(),
                        bottomAxis = HorizontalAxis.rememberBottom(valueFormatter = xToDate),
                        marker = marker,
                        markerVisibilityListener = markerVisibilityListener,
                        markerController = markerController,
                    )
                } else {
                    rememberCartesianChart(
                        rememberLineCartesianLayer(),
                        bottomAxis = HorizontalAxis.rememberBottom(valueFormatter = xToDate),
                        marker = marker,
                        markerVisibilityListener = markerVisibilityListener,
                        markerController = markerController,
                    )
                },
                modelProducer = priceModelProducer,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(CoinPriceChartWeight),
                scrollState = priceScrollState,
                zoomState = priceZoomState,
            )
            // Caption drawn between the price chart and the volume chart.
            Text(
                text = volumeText,
                color = SecondaryTextColor(),
                style = DalvovexTypography.mix12R,
            )
            // The volume host shares the index-based x values but has no bottom axis or marker of
            // its own.
            CartesianChartHost(
                chart = rememberCartesianChart(
                    rememberColumnCartesianLayer(
                        mergeMode = { ColumnCartesianLayer.MergeMode.Stacked },
                    ),
                ),
                modelProducer = volumeModelProducer,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(CoinVolumeChartWeight),
                scrollState = volumeScrollState,
                zoomState = volumeZoomState,
            )
        }
        // Drawn last inside the box, so the overlay sits above both charts. An index outside the
        // list draws nothing.
        markerTarget?.let { target ->
            points.getOrNull(target.index)?.let { point ->
                CoinMarkerOverlay(
                    target,
                    point,
                    mode,
                    changeText,
                    volumeText,
                    modifier = Modifier.matchParentSize(),
                )
            }
        }
    }
}

/**
 * Key under which each producer in this file stores the price and volume axis ranges next to its
 * series.
 */
internal val CoinVisibleAxisRangesKey = ExtraStore.Key<CoinVisibleAxisRanges>()
private const val CoinChartMinimumVisiblePointCount = 4
/**
 * Delay in milliseconds between the marker being hidden and the tooltip disappearing.
 */
private const val CoinChartTooltipHideDelayMillis = 1000L
/**
 * Fraction of the data span added above and below in line mode. Closes of 100..200 give an axis of
 * 88..212.
 */
private const val CoinLineAxisPaddingRatio = 0.12
/**
 * The 0.7 and 0.3 weights split the available height 70/30 between the price chart and the volume
 * chart.
 */
private const val CoinPriceChartWeight = 0.7f
private const val CoinVolumeChartWeight = 0.3f
/**
 * Gridline segment count for the Y axis.
 */
private const val CoinYAxisSegmentCount = 4
private val CoinPriceEndAxisInset = 8.dp
/**
 * Reserved axis widths are subtracted from the box width before the per-point volume column width
 * is computed.
 */
private val CoinCardAxisWidth = 31.dp
private val CoinFullscreenAxisWidth = 38.dp
/**
 * Distance between neighbouring points in line mode.
 */
private val CoinLinePointSpacing = 32.dp
private val CoinCandleWidth = 5.dp
private val CoinCandleSpacing = 2.dp
/**
 * Candle pitch: a 5 dp body plus a 2 dp gap gives 7 dp per point. The MA lines and volume columns
 * use the same pitch, so they sit over and under the candles.
 */
private val CoinCandlePointSpacing = CoinCandleWidth + CoinCandleSpacing
/**
 * Bounds for the computed volume column width. Candle mode is capped lowest, at 6 dp, so a column
 * stays about as narrow as a candle body.
 */
private val CoinMinVolumeColumnWidth = 4.dp
private val CoinCandleMaxVolumeColumnWidth = 6.dp
private val CoinCardMaxVolumeColumnWidth = 12.dp
private val CoinFullscreenMaxVolumeColumnWidth = 14.dp


/**
 * Lays out the price chart above the volume chart with a 0.7/0.3 weight split, using the candle,
 * line and volume composables below rather than building charts inline. The caller owns all
 * scroll, zoom and marker state. markerTargetState is only read here: by the last-price pill and
 * by the overlay.
 */
@Composable
private fun BoxWithConstraintsScope.coinPriceVicoChartContent(
    points: List<CoinPriceChartPoint>,
    fullscreen: Boolean,
    mode: CoinPriceChartMode,
    xValues: List<Double>,
    openValues: List<Double>,
    closeValues: List<Double>,
    highValues: List<Double>,
    lowValues: List<Double>,
    candleSeriesA: List<Double>,
    candleSeriesB: List<Double>,
    candleSeriesC: List<Double>,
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
    volumeValues: List<Double>,
    volumeSecondaryValues: List<Double>,
    volumeFormatter: CartesianValueFormatter,
    volumeScrollState: VicoScrollState,
    volumeZoomState: VicoZoomState,
    firstMarkerLabel: String,
    secondMarkerLabel: String,
) {
    // Share of the plot width per point, filled by a volume column and clamped to the mode's bounds.
    val volumeColumnWidth = remember(maxWidth, points.size, fullscreen) {
        // Card and fullscreen reserve different axis widths, so the same box yields slightly
        // different plot widths.
        val chartAxisWidth = if (fullscreen) CoinFullscreenAxisWidth else CoinCardAxisWidth
        // Negative widths on very small boxes are clamped to zero, which then falls through to the
        // 4 dp minimum.
        val plotContentWidth = (maxWidth - chartAxisWidth).coerceAtLeast(0.dp)
        // Example: a 360 dp card, a 31 dp axis and 48 points give 329 / 48 ≈ 6.85 dp per point. At
        // the 0.82 factor that is about 5.6 dp, within 4..12 in line mode. In candle mode it is
        // capped to 6 dp. coerceAtLeast(1) avoids division by zero.
        val minimumGapClosedVolumeWidth = plotContentWidth / points.size.coerceAtLeast(1)
        val closedGapWidth = minimumGapClosedVolumeWidth * if (fullscreen) 0.88f else 0.82f
        closedGapWidth.coerceIn(
            minimumValue = CoinMinVolumeColumnWidth,
            maximumValue = when {
                mode == CoinPriceChartMode.Candle -> CoinCandleMaxVolumeColumnWidth
                fullscreen -> CoinFullscreenMaxVolumeColumnWidth
                else -> CoinCardMaxVolumeColumnWidth
            }
        )
    }

    // The volume layer uses the same per-point pitch as the price layer, so columns line up under
    // candles or line points.
    val pointSpacing = if (mode == CoinPriceChartMode.Candle) CoinCandlePointSpacing else CoinLinePointSpacing

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(CoinPriceChartWeight),
            contentAlignment = Alignment.TopStart
        ) {
            // Each mode gets its own composable, with its own producer and layers, fed from the
            // same precomputed lists.
            if (mode == CoinPriceChartMode.Candle) {
                CoinCandlePriceChart(
                    xValues,
                    openValues,
                    closeValues,
                    lowValues,
                    highValues,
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

            // The pill appears only in line mode. It shows the close at the marked index, or at
            // the last point when no marker is set. It falls back to previousPriceFallback when
            // that index is outside the list.
            if (mode == CoinPriceChartMode.Line) {
                val previousLabel = stringResource(R.string.coin_detail_previous)
                val previousPriceText = points
                    .getOrNull(markerTargetState.value?.index ?: points.lastIndex)
                    ?.let { point -> formatUsd(point.close) }
                    ?: previousPriceFallback
                // Anchored to the right-center of the price area, with wider insets in fullscreen
                // to clear the larger axis.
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
                .weight(CoinVolumeChartWeight),
            contentAlignment = Alignment.TopStart
        ) {
            // The volume chart receives the price range too, so its extras carry the same pair of
            // ranges as the price charts.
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
            // Caption from the same string resource the tooltips place beside volume values, inset
            // more in fullscreen.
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

    // Drawn after the column, so it overlays both charts and fills the whole constraint box.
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



/**
 * Owns its own producer and publishes the axis ranges, the candlestick series and the three MA
 * series in one transaction, so the layers never see ranges and data from different inputs.
 */
@Composable
private fun CoinCandlePriceChart(
    xValues: List<Double>,
    openValues: List<Double>,
    closeValues: List<Double>,
    lowValues: List<Double>,
    highValues: List<Double>,
    ma7: List<Double>,
    ma30: List<Double>,
    ma200: List<Double>,
    priceAxisRange: CoinAxisRange,
    volumeAxisRange: CoinAxisRange,
    marker: CartesianMarker?,
    markerController: CartesianMarkerController,
    markerVisibilityListener: CartesianMarkerVisibilityListener,
    scrollState: VicoScrollState,
    zoomState: VicoZoomState,
    modifier: Modifier = Modifier,
) {
    val modelProducer = remember { CartesianChartModelProducer() }

    LaunchedEffect(
        xValues,
        openValues,
        closeValues,
        lowValues,
        highValues,
        ma7,
        ma30,
        ma200,
        priceAxisRange,
        volumeAxisRange,
    ) {
        // The extras are set inside the same transaction as the series.
        modelProducer.runTransaction {
            extras {
                it[CoinVisibleAxisRangesKey] = CoinVisibleAxisRanges(priceAxisRange, volumeAxisRange)
            }
            // Arguments are passed positionally as x, opening, closing, low, high. This order must
            // match the parameter order of candlestickSeries.
            candlestickSeries(xValues, openValues, closeValues, lowValues, highValues)
            // MA series go in MA7, MA30, MA200 order, which sets which line style from
            // rememberMaLineProvider each one gets.
            lineSeries {
                series(xValues, ma7)
                series(xValues, ma30)
                series(xValues, ma200)
            }
        }
    }

    // Axis labels use the number10 typography tinted with text3Color.
    val labelComponent = rememberAxisLabelComponent(
        DalvovexTypography.number10.copy(color = text3Color()),
    )
    val guideline = MarketCapChartStyle.rememberGuideline()
    val candleProvider = rememberCoinCandleProvider()
    val maProvider = rememberMaLineProvider()
    // Remembered without keys because it captures nothing that changes; each label passes through
    // formatAxisUsd.
    val priceFormatter = remember {
        CartesianValueFormatter { _, value, _ ->
            formatAxisUsd(value)
        }
    }

    // Both layers use CoinPriceAxisRangeProvider, so candles and averages share one Y scale. The
    // start axis draws nothing and has zero width, which keeps the plot flush to the left. The end
    // axis places five labels inside the plot with a fixed 8 dp inset. animationSpec = null makes
    // data updates apply without animation.
    CartesianChartHost(
        chart = rememberCoinCandleCartesianChart(
            rememberCandlestickCartesianLayer(
                candleProvider,
                1.dp,
                CoinCandleSpacing,
                rangeProvider = CoinPriceAxisRangeProvider,
            ),
            rememberLineCartesianLayer(
                maProvider,
                pointSpacing = CoinCandlePointSpacing,
                rangeProvider = CoinPriceAxisRangeProvider,
            ),
            startAxis = VerticalAxis.rememberStart(
                line = null,
                label = null,
                tick = null,
                guideline = null,
                size = BaseAxis.Size.Fixed(0.dp),
            ),
            endAxis = VerticalAxis.rememberEnd(
                line = null,
                label = labelComponent,
                horizontalLabelPosition = VerticalAxis.HorizontalLabelPosition.Inside,
                valueFormatter = priceFormatter,
                tick = null,
                guideline = guideline,
                itemPlacer = remember { VerticalAxis.ItemPlacer.count({ 5 }, false) },
                size = BaseAxis.Size.Fixed(CoinPriceEndAxisInset),
            ),
            marker = marker,
            markerVisibilityListener = markerVisibilityListener,
            markerController = markerController,
        ),
        modelProducer = modelProducer,
        modifier = modifier,
        scrollState = scrollState,
        zoomState = zoomState,
        animationSpec = null,
    )
}

/**
 * Same role as rememberCartesianChart, but builds a CoinCandleCartesianChart. The chart is rebuilt
 * whenever any layer, axis, marker, listener or controller changes identity, so callers pass
 * remembered objects to keep it stable across recompositions.
 */
@Composable
private fun rememberCoinCandleCartesianChart(
    vararg layers: CartesianLayer<*>,
    startAxis: Axis<Axis.Position.Vertical.Start>? = null,
    endAxis: Axis<Axis.Position.Vertical.End>? = null,
    bottomAxis: Axis<Axis.Position.Horizontal.Bottom>? = null,
    marker: CartesianMarker? = null,
    markerVisibilityListener: CartesianMarkerVisibilityListener? = null,
    markerController: CartesianMarkerController,
): CartesianChart =
    remember(*layers, startAxis, endAxis, bottomAxis, marker, markerVisibilityListener, markerController) {
        CoinCandleCartesianChart(
            layers = arrayOf(*layers),
            startAxis = startAxis,
            endAxis = endAxis,
            bottomAxis = bottomAxis,
            markerVisibilityListener = markerVisibilityListener,
            marker = marker,
            markerController = markerController,
        )
    }

/**
 * Line-mode price chart: one smoothed close line with a gradient area, a five-label inside end
 * axis and the shared marker wiring, fed by its own producer.
 */
@Composable
private fun CoinLinePriceChart(
    xValues: List<Double>,
    closeValues: List<Double>,
    priceAxisRange: CoinAxisRange,
    volumeAxisRange: CoinAxisRange,
    lineColor: Color,
    marker: CartesianMarker?,
    markerController: CartesianMarkerController,
    markerVisibilityListener: CartesianMarkerVisibilityListener?,
    scrollState: VicoScrollState,
    zoomState: VicoZoomState,
    modifier: Modifier = Modifier,
) {
    val modelProducer = remember { CartesianChartModelProducer() }
    // Rerun when closes or either range change; the ranges are stored under
    // CoinVisibleAxisRangesKey next to the single close series.
    LaunchedEffect(xValues, closeValues, priceAxisRange, volumeAxisRange) {
        modelProducer.runTransaction {
            extras { extraStore ->
                extraStore[CoinVisibleAxisRangesKey] =
                    CoinVisibleAxisRanges(priceAxisRange, volumeAxisRange)
            }
            lineSeries {
                series(xValues, closeValues)
            }
        }
    }

    val endAxisLabel = rememberAxisLabelComponent(
        style = DalvovexTypography.number10.copy(color = text3Color()),
    )
    val endAxisGuideline = MarketCapChartStyle.rememberGuideline()
    // The area fill is bounded at the axis minimum rather than at zero, so the gradient covers
    // only the visible band under the line.
    val lineProvider = rememberPriceLineProvider(lineColor, priceAxisRange.minY)
    val endAxisValueFormatter =
        remember {
            CartesianValueFormatter { _, value, _ -> formatAxisUsd(value) }
        }
    // The start axis keeps its default parts but is forced to zero width. The end axis uses the
    // same inset and five-label placer as the candle chart, so both modes leave the same plot
    // width.
    val chart =
        rememberCartesianChart(
            rememberLineCartesianLayer(
                lineProvider = lineProvider,
                pointSpacing = CoinLinePointSpacing,
                rangeProvider = CoinPriceAxisRangeProvider,
            ),
            startAxis =
                VerticalAxis.rememberStart(
                    size = BaseAxis.Size.Fixed(0.dp),
                ),
            endAxis =
                VerticalAxis.rememberEnd(
                    label = endAxisLabel,
                    horizontalLabelPosition = VerticalAxis.HorizontalLabelPosition.Inside,
                    valueFormatter = endAxisValueFormatter,
                    guideline = endAxisGuideline,
                    itemPlacer =
                        remember { VerticalAxis.ItemPlacer.count({ 5 }, false) },
                    size = BaseAxis.Size.Fixed(CoinPriceEndAxisInset),
                ),
            marker = marker,
            markerVisibilityListener = markerVisibilityListener,
            markerController = markerController,
        )
    // Without animation, a data change redraws the line directly at its new shape.
    CartesianChartHost(
        chart = chart,
        modelProducer = modelProducer,
        modifier = modifier,
        scrollState = scrollState,
        zoomState = zoomState,
        animationSpec = null,
    )
}



/**
 * Volume column chart with no Y labels. It uses the price chart's x formatter for four bottom
 * labels, and its scroll and zoom states are driven from the price chart.
 */
@Composable
private fun CoinVolumeChart(
    xValues: List<Double>,
    greenVolumeValues: List<Double>,
    redVolumeValues: List<Double>,
    xLabelFormatter: CartesianValueFormatter,
    priceAxisRange: CoinAxisRange,
    volumeAxisRange: CoinAxisRange,
    columnThickness: Dp,
    pointSpacing: Dp,
    scrollState: VicoScrollState,
    zoomState: VicoZoomState,
    modifier: Modifier = Modifier,
) {
    val modelProducer = remember { CartesianChartModelProducer() }
    // Both ranges are stored even though this chart plots volume only, so every producer carries
    // the same extras shape.
    LaunchedEffect(xValues, greenVolumeValues, redVolumeValues, priceAxisRange, volumeAxisRange) {
        modelProducer.runTransaction {
            extras { extraStore ->
                extraStore[CoinVisibleAxisRangesKey] = CoinVisibleAxisRanges(
                    priceAxisRange,
                    volumeAxisRange,
                )
            }
            columnSeries {
                series(xValues, greenVolumeValues)
                series(xValues, redVolumeValues)
            }
        }
    }
    val axisLabelComponent = rememberEdgeAlignedChartAxisLabel()
    // Column thickness comes from the caller's width calculation rather than a constant, so the
    // columns scale with the point count.
    val columnProvider = rememberCoinColumnProvider(columnThickness)
    // Column spacing is the point pitch minus the column width, so column centers advance by
    // exactly pointSpacing, like the price layer. For example, a 7 dp candle pitch with 6 dp
    // columns leaves a 1 dp gap. A column wider than the pitch clamps the gap to zero.
    val layers = arrayOf(
        rememberColumnCartesianLayer(
            columnProvider = columnProvider,
            columnCollectionSpacing = (pointSpacing - columnThickness).coerceAtLeast(0.dp),
            mergeMode = { ColumnCartesianLayer.MergeMode.Stacked },
            rangeProvider = CoinVolumeAxisRangeProvider,
        ),
    )
    val startAxis = VerticalAxis.rememberStart(
        line = null,
        label = null,
        tick = null,
        guideline = null,
        size = BaseAxis.Size.Fixed(0.dp),
    )
    // The empty end axis keeps the same 8 dp inset as the price charts, so both plots end at the
    // same x.
    val endAxis = VerticalAxis.rememberEnd(
        line = null,
        label = null,
        tick = null,
        guideline = null,
        size = BaseAxis.Size.Fixed(CoinPriceEndAxisInset),
    )
    // Rebuilt when xValues changes, since the placer is constructed from them.
    val bottomAxisItemPlacer = remember(xValues) {
        FourLabelHorizontalAxisItemPlacer(xValues)
    }
    val bottomAxis = HorizontalAxis.rememberBottom(
        line = null,
        label = axisLabelComponent,
        valueFormatter = xLabelFormatter,
        tick = null,
        guideline = null,
        itemPlacer = bottomAxisItemPlacer,
    )
    val chart = rememberCartesianChart(
        layers = *layers,
        startAxis = startAxis,
        endAxis = endAxis,
        bottomAxis = bottomAxis,
    )
    // animateIn = false and no animation spec, so the columns appear immediately and track the
    // price chart without lag.
    CartesianChartHost(
        chart = chart,
        modelProducer = modelProducer,
        modifier = modifier,
        scrollState = scrollState,
        zoomState = zoomState,
        animationSpec = null,
        animateIn = false,
    )
}

/**
 * Series 0 (up volume) gets the up color and series 1 (down volume) gets the down color, matching
 * the order columnSeries publishes them. Both are slightly translucent and share the given
 * thickness.
 */
@Composable
private fun rememberCoinColumnProvider(columnWidth: Dp): ColumnCartesianLayer.ColumnProvider {
    val positiveVolumeColumn = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(true).copy(alpha = 0.74f)),
        thickness = columnWidth,
        shape = RoundedCornerShape(1.5.dp),
    )
    val negativeVolumeColumn = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(false).copy(alpha = 0.70f)),
        thickness = columnWidth,
        shape = RoundedCornerShape(1.5.dp),
    )
    return remember(positiveVolumeColumn, negativeVolumeColumn) {
        ColumnCartesianLayer.ColumnProvider.series(positiveVolumeColumn, negativeVolumeColumn)
    }
}

@Composable
private fun rememberPriceLineProvider(
    lineColor: Color,
    areaFillMinY: Double,
): LineCartesianLayer.LineProvider {
    // Gradient from 28% alpha at the top to transparent. The lambda returns areaFillMinY for each
    // model, so the fill reaches the axis minimum.
    val areaFill = remember(lineColor, areaFillMinY) {
        LineCartesianLayer.AreaFill.single(
            Fill(
                Brush.verticalGradient(
                    colors = listOf(
                        lineColor.copy(alpha = 0.28f),
                        lineColor.copy(alpha = 0f),
                    ),
                ),
            ),
        ) { areaFillMinY }
    }
    // Cubic interpolation with no point shapes, so closes are drawn as a smooth 1.6 dp stroke with
    // no dots.
    val line = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(lineColor)),
        stroke = LineCartesianLayer.LineStroke.Continuous(thickness = 1.6.dp),
        areaFill = areaFill,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    return LineCartesianLayer.LineProvider.series(line)
}


private val VolumeChartHeight = 56.dp

// region Vico data and providers

@Composable
private fun rememberMaLineProvider(): LineCartesianLayer.LineProvider {
    // Three lines in the same order as the lineSeries calls: info color for the first, warn for
    // the second, purple for the third. Reordering either side swaps the colors of the averages.
    val ma7 = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(DalvovexColor.colors.info)),
        stroke = LineCartesianLayer.LineStroke.Continuous(1.1.dp),
        areaFill = null,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    val ma30 = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(DalvovexColor.colors.warn)),
        stroke = LineCartesianLayer.LineStroke.Continuous(1.0.dp),
        areaFill = null,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    val ma99 = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(DalvovexColor.colors.purple)),
        stroke = LineCartesianLayer.LineStroke.Continuous(1.0.dp),
        areaFill = null,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    return LineCartesianLayer.LineProvider.series(ma7, ma30, ma99)
}

/**
 * Body and wick styles for rising, flat and falling candles. Bodies are CoinCandleWidth wide, so
 * they fill the candle pitch minus CoinCandleSpacing.
 */
@Composable
private fun rememberCoinCandleProvider(): CandlestickCartesianLayer.CandleProvider {
    val bull = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(true)),
        thickness = CoinCandleWidth,
        shape = RoundedCornerShape(1.dp),
    )
    val bear = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(false)),
        thickness = CoinCandleWidth,
        shape = RoundedCornerShape(1.dp),
    )
    val flat = rememberLineComponent(
        fill = Fill(text3Color()),
        thickness = CoinCandleWidth,
        shape = RoundedCornerShape(1.dp),
    )
    // Wicks are 1 dp lines in the same color as their body.
    val bullLine = rememberLineComponent(Fill(TrendTextColorManager.currentColorFor(true)), 1.dp)
    val bearLine = rememberLineComponent(Fill(TrendTextColorManager.currentColorFor(false)), 1.dp)
    val flatLine = rememberLineComponent(Fill(text3Color()), 1.dp)
    // Candles are passed in rise, flat, fall order. Flat candles use the neutral text3Color for
    // both body and wicks.
    return CandlestickCartesianLayer.CandleProvider.absolute(
        CandlestickCartesianLayer.Candle(
            body = bull,
            topWick = bullLine,
            bottomWick = bullLine,
        ),
        CandlestickCartesianLayer.Candle(
            body = flat,
            topWick = flatLine,
            bottomWick = flatLine,
        ),
        CandlestickCartesianLayer.Candle(
            body = bear,
            topWick = bearLine,
            bottomWick = bearLine,
        ),
    )
}

// endregion

// region Marker

@Composable
private fun CoinMarkerOverlay(
    target: CoinChartMarkerTarget,
    point: CoinPriceChartPoint,
    mode: CoinPriceChartMode,
    fallbackChangeText: String,
    fallbackVolumeText: String,
    modifier: Modifier = Modifier,
) {
    // Builds a fixed-size card from the marked point, positioned near target.canvasX/canvasY and
    // colored by the point's own direction. Pixel math runs inside with(density) so dp sizes and
    // the canvas coordinates from the marker use the same units.
    val density = LocalDensity.current
    // Candle cards are wider and taller because they add the H and L rows.
    val markerWidth = if (mode == CoinPriceChartMode.Candle) 144.dp else 136.dp
    val markerHeight = if (mode == CoinPriceChartMode.Candle) 126.dp else 92.dp
    val markerPadding = 10.dp
    // An equal open and close counts as up, the same rule the volume split and the tooltips use.
    val isUp = point.close >= point.open
    val accent = if (isUp) {
        TrendTextColorManager.currentColorFor(true)
    } else {
        TrendTextColorManager.currentColorFor(false)
    }
    val surface = surface1Color()
    val primaryText = text2Color()

    BoxWithConstraints(modifier = modifier) {
        with(density) {
            val markerWidthPx = markerWidth.toPx()
            val markerHeightPx = markerHeight.toPx()
            val paddingPx = markerPadding.toPx()
            val minLeftPx = paddingPx
            // A card centered on the marked x is clamped to keep 10 dp from both sides. For
            // example, with a 288 px card, 20 px padding and an 800 px box, canvasX 50 gives left
            // -94, which is clamped to 20.
            val maxLeftPx = constraints.maxWidth - markerWidthPx - paddingPx
            var leftPx = target.canvasX - markerWidthPx / 2f

            // 优先放在点上方，空间不够再落到下方。
            val preferredTopPx = target.canvasY - markerHeightPx - paddingPx
            val minTopPx = paddingPx
            val maxTopPx = constraints.maxHeight - markerHeightPx - paddingPx
            // The above-or-below choice is then coerced into the box. A point near the bottom can
            // push the below position past maxTopPx, where it is pulled back up.
            val topPx = if (preferredTopPx < minTopPx) {
                target.canvasY + paddingPx
            } else {
                preferredTopPx
            }.coerceIn(minTopPx, maxTopPx)

            leftPx = leftPx.coerceIn(minLeftPx, maxLeftPx)

            Box(
                modifier = Modifier
                    .offset {
                        // The offset lambda runs at placement, so moving the marker repositions
                        // the card without re-measuring it.
                        IntOffset(
                            leftPx.roundToInt(),
                            topPx.roundToInt(),
                        )
                    }
                    .size(markerWidth, markerHeight)
                    .shadow(
                        elevation = 9.dp,
                        shape = RoundedCornerShape(12.dp),
                        ambientColor = Color.Black.copy(alpha = 0.36f),
                        spotColor = accent.copy(alpha = 0.42f),
                    )
                    .border(
                        width = 1.dp,
                        color = accent.copy(alpha = 0.62f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .background(surface.copy(alpha = 0.96f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 5.dp, vertical = 4.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The header shows the caller's change text, not this point's own change.
                    Text(
                        text = fallbackChangeText,
                        color = accent.copy(alpha = 0.90f),
                        fontSize = 11.sp,
                        lineHeight = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(3.dp))
                    // Open and close appear in both modes, high and low only for candles. The V
                    // row shows the caller's volume text rather than this point's volume.
                    MarkerPriceRow("O", point.open.asPriceText(), accent, primaryText)
                    MarkerPriceRow("C", point.close.asPriceText(), accent, primaryText)
                    if (mode == CoinPriceChartMode.Candle) {
                        MarkerPriceRow("H", point.high.asPriceText(), accent, primaryText)
                        MarkerPriceRow("L", point.low.asPriceText(), accent, primaryText)
                    }
                    MarkerPriceRow("V", fallbackVolumeText, accent, primaryText)
                }
            }
        }
    }
}

/**
 * One label/value line of the marker card: the label takes one third of the width in the accent
 * color, and the value takes two thirds, right-aligned.
 */
@Composable
private fun MarkerPriceRow(
    label: String,
    value: String,
    accent: Color,
    primaryText: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = label,
            color = accent.copy(alpha = 0.70f),
            fontSize = 12.sp,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = value,
            color = primaryText.copy(alpha = 0.94f),
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(2f),
        )
    }
}

// endregion

// region Math

private fun BigDecimal.asChartNumber(): Double {
    // Plain conversion; large or very precise BigDecimals lose precision in the Double.
    return toDouble()
}

private fun Double.asPriceText(): String {
    // BigDecimal.valueOf uses the Double's shortest decimal string, so 0.1 stays 0.1 instead of
    // its binary expansion.
    return BigDecimal.valueOf(this).asPriceText()
}

private fun BigDecimal.asPriceText(): String {
    // Prefixed with a dollar sign. For example, 6420.5 becomes $6420.5000 and 0.000123456789
    // becomes $0.00012346.
    return "$${formatDecimal(scale = 8, parsed = this, minFractionDigits = 4)}"
}

/** The value rounded to scale digits, trailing zeros dropped but at least minFractionDigits kept. */
private fun formatDecimal(scale: Int, parsed: BigDecimal, minFractionDigits: Int): String {
    // Rounded half-up, then trailing zeros are stripped. Whole numbers can end up with a negative
    // scale (6400 becomes 6.4E+3), and the minFractionDigits check lifts that back to 6400.0000
    // before toPlainString.
    val rounded = parsed.setScale(scale, java.math.RoundingMode.HALF_UP).stripTrailingZeros()
    return (if (rounded.scale() < minFractionDigits) rounded.setScale(minFractionDigits) else rounded).toPlainString()
}

private fun LocalDateTime.toEpochMillisForVico(): Long {
    // Reads the local time in the device's default zone, so the same LocalDateTime gives different
    // millis on devices in different zones.
    return atZone(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
}

// endregion

@Preview(showBackground = true, backgroundColor = 0x070C17)
@Composable
private fun CoinPriceVicoChartPreview() {
    // Preview of line mode with placeholder header texts on mock data.
    DalvovexThemeForPreview {
        Box(modifier = Modifier.padding(18.dp)) {
            CoinPriceVicoChart(
                mockPoints(),
                CoinPriceChartMode.Line,
                "BTC", "--", "--", "--",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp),
            )
        }
    }
}

/**
 * Builds 48 quarter-hour points. Each close moves from the previous close by ((index mod 9) − 4) ×
 * 3.50, so the drift cycles from −14 to +14. Index 0 gives open 6420, close 6406, high 6424 and
 * low 6402.8. Volume is null, so the preview's volume columns are all zero.
 */
private fun mockPoints(): List<CoinPriceChartPoint> {
    val start = LocalDateTime.of(2026, 5, 10, 8, 0)
    var previousClose = BigDecimal("6420.00")
    return List(48) { index ->
        val drift = ((index % 9) - 4).toBigDecimal()
        val close = previousClose + drift.multiply(BigDecimal("3.50"))
        val open = previousClose
        val highBase = if (open > close) open else close
        val lowBase = if (open < close) open else close
        // Carrying the close forward makes each open equal the previous close, so the candles join
        // without gaps.
        previousClose = close
        CoinPriceChartPoint(
            label = start.plusMinutes((index * 15).toLong()).toString(),
            time = start.plusMinutes((index * 15).toLong()).toString(),
            open = open.asChartNumber(),
            high = (highBase + BigDecimal("4.00")).asChartNumber(),
            low = (lowBase - BigDecimal("3.20")).asChartNumber(),
            close = close.asChartNumber(),
            volume = null,
        )
    }
}

@Composable
private fun DalvovexThemeForPreview(content: @Composable () -> Unit) {
    // Wraps preview content in the app theme, so theme-dependent colors resolve.
    com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme(
        content = content,
    )
}

/**
 * Draws a dashed vertical guide and a layered dot at the marked point on a Canvas, then places a
 * tooltip card beside it. The card is clamped horizontally into the box and placed above the point
 * when there is room.
 */
@Composable
private fun CoinMarkerOverlayContent(
    density: Density,
    target: CoinChartMarkerTarget,
    lineColor: Color,
    markerColor: Color,
    ringColor: Color,
    width: Dp,
    height: Dp,
    gap: Dp,
    mode: CoinPriceChartMode,
    point: CoinPriceChartPoint,
    changeText: String,
    volumeText: String,
    boxScope: BoxWithConstraintsScope,
) {
    // Box bounds are converted to pixels once, outside the offset lambda, for the tooltip clamping
    // below.
    val maxWidthPx = with(density) { boxScope.maxWidth.toPx() }
    val maxHeightPx = with(density) { boxScope.maxHeight.toPx() }

    Canvas(
        modifier = with(boxScope) { Modifier.matchParentSize() }
    ) {
        // Clamped into the canvas, so a target reported just outside the plot still draws its
        // guide and dot at the edge.
        val markerX = target.canvasX.coerceIn(0f, size.width)
        val markerY = target.canvasY.coerceIn(0f, size.height)

        // The guide runs from 4 dp below the top to 24 dp above the bottom, as a dash pattern of 4
        // dp on, 4 dp off.
        drawLine(
            color = lineColor.copy(alpha = 0.5f),
            start = Offset(markerX, 4.dp.toPx()),
            end = Offset(markerX, size.height - 24.dp.toPx()),
            strokeWidth = 0.8.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx())),
        )
        // A halo of 8 dp at 24% alpha, a 3.8 dp ring and a 1.8 dp core, drawn largest first so
        // each smaller circle sits on top.
        drawCircle(
            color = markerColor.copy(alpha = 0.24f),
            radius = 8.dp.toPx(),
            center = Offset(markerX, markerY),
        )
        drawCircle(
            color = ringColor,
            radius = 3.8.dp.toPx(),
            center = Offset(markerX, markerY),
        )
        drawCircle(
            color = markerColor,
            radius = 1.8.dp.toPx(),
            center = Offset(markerX, markerY),
        )
    }

    Box(
        modifier = Modifier
            .offset {
                with(density) {
                    val tooltipWidthPx = width.toPx()
                    val tooltipHeightPx = height.toPx()
                    val gapPx = gap.toPx()
                    // Minimum distance in pixels kept from the top and bottom edges
                    val safeGap = 4f

                    // The upper bound is floored at zero, so the range stays valid when the
                    // tooltip is wider than the box, pinning it to the left edge.
                    val left = (target.canvasX - tooltipWidthPx / 2f)
                        .coerceIn(0f, (maxWidthPx - tooltipWidthPx).coerceAtLeast(0f))
                    // Place the tooltip above the marker, or below it when there is no room above
                    val preferredTop = target.canvasY - tooltipHeightPx - gapPx
                    // The below position is capped at 4 px from the bottom. The final
                    // coerceAtLeast lets the top limit win when a very short box makes the two
                    // limits conflict.
                    val top = if (preferredTop < safeGap) {
                        (target.canvasY + gapPx).coerceAtMost(maxHeightPx - tooltipHeightPx - safeGap)
                    } else {
                        preferredTop
                    }.coerceAtLeast(safeGap)

                    IntOffset(left.roundToInt(), top.roundToInt())
                }
            }
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(7.dp))
            .background(surface2Color())
            .border(1.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(7.dp))
            .padding(horizontal = 8.dp, vertical = 7.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The candle tooltip lists OHLC values; the line tooltip shows price, change and volume.
        if (mode == CoinPriceChartMode.Candle) {
            CoinCandleTooltip(point = point)
        } else {
            // The point's own volume, in compact form, is preferred; the caller's volumeText is
            // used when the point has none.
            CoinLineTooltip(
                point = point,
                changeText = changeText,
                volumeText = point.volume?.let { formatCompactUsd(it) } ?: volumeText,
            )
        }
    }
}

/**
 * Time line followed by price, change and volume rows, with 4 dp gaps between rows.
 */
@Composable
private fun CoinLineTooltip(
    point: CoinPriceChartPoint,
    changeText: String,
    volumeText: String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = point.time,
            color = text2Color(),
            maxLines = 1,
            style = DalvovexTypography.number10,
        )
        Spacer(modifier = Modifier.height(6.dp))
        CoinTooltipRow(
            stringResource(R.string.hardcoded_common_price),
            PriceUtil.formatDoublePrice(point.close),
            text1Color(),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The change color comes from comparing this point's close with its open.
        CoinTooltipRow(
            stringResource(R.string.hardcoded_common_change_percent),
            point.intradayChangePercentText().ifBlank { changeText },
            TrendTextColorManager.currentColorFor(point.close >= point.open),
        )
        Spacer(modifier = Modifier.height(4.dp))
        CoinTooltipRow(
            stringResource(R.string.hardcoded_cn_2218),
            volumeText,
            text1Color(),
        )
    }
}

/**
 * Time line followed by open, close, high, low, change and volume rows, with no spacers between
 * rows.
 */
@Composable
private fun CoinCandleTooltip(point: CoinPriceChartPoint) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = point.time,
            color = text2Color(),
            maxLines = 1,
            style = DalvovexTypography.number10,
        )
        Spacer(modifier = Modifier.height(6.dp))
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2219), value = PriceUtil.formatDoublePrice(point.open), valueColor = text1Color())
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2220), value = PriceUtil.formatDoublePrice(point.close), valueColor = text1Color())
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2221), value = PriceUtil.formatDoublePrice(point.high), valueColor = text1Color())
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2222), value = PriceUtil.formatDoublePrice(point.low), valueColor = text1Color())
        // Rising candles (close >= open) use the "up" trend color.
        CoinTooltipRow(
            label = stringResource(R.string.hardcoded_common_change_percent),
            value = point.intradayChangePercentText(),
            valueColor = TrendTextColorManager.currentColorFor(point.close >= point.open),
        )
        // A null volume is shown as "--" by formatCompactUsd.
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2218), value = formatCompactUsd(point.volume), valueColor = text1Color())
    }
}

/**
 * Tooltip line with a fixed 44 dp label column, so values line up across rows. The value takes the
 * remaining width, right-aligned and ellipsized.
 */
@Composable
private fun CoinTooltipRow(
    label: String,
    value: String,
    valueColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(44.dp),
            color = text2Color(),
            maxLines = 1,
            style = DalvovexTypography.mix11R,
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = valueColor,
            style = DalvovexTypography.number10.copy(fontWeight = FontWeight.Bold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Small rounded chip on surface2Color holding a single line of text.
 */
@Composable
private fun CoinLastPricePill(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(surface2Color())
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = text2Color(),
        maxLines = 1,
        style = DalvovexTypography.number10,
    )
}

/**
 * Shows the latest MA7, MA30 and MA200 values, each the last entry of movingAverage, in the colors
 * used by rememberMaLineProvider. All three averages are recomputed over every point on each
 * composition, because nothing here is remembered.
 */
@Composable
fun CoinMovingAverageLegend(
    points: List<CoinPriceChartPoint>,
    modifier: Modifier = Modifier,
) {
    val last = points.lastOrNull()
    val ma7 = movingAverage(points, 7).lastOrNull()
    val ma30 = movingAverage(points, 30).lastOrNull()
    val ma200 = movingAverage(points, 200).lastOrNull()
    // An empty list draws nothing. The averages above are already null in that case.
    if (last == null) return
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoinMaLegendItem(color = DalvovexColor.colors.info, label = "MA7", value = formatUsd(ma7))
        CoinMaLegendItem(color = DalvovexColor.colors.warn, label = "MA30", value = formatUsd(ma30))
        CoinMaLegendItem(color = DalvovexColor.colors.purple, label = "MA200", value = formatUsd(ma200))
    }
}

@Composable
private fun CoinMaLegendItem(
    color: Color,
    label: String,
    value: String,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .width(15.dp)
                .height(2.dp)
                .background(color),
        )
        Text(
            text = "$label $value",
            modifier = Modifier.padding(start = 4.dp),
            color = text2Color(),
            style = DalvovexTypography.number10,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Picks the first marker target whose type matches the mode: line targets for Line, candlestick
 * targets for Candle. Returns null when there is none.
 */
internal fun List<CartesianMarker.Target>.primaryCoinChartTarget(
    mode: CoinPriceChartMode,
): CartesianMarker.Target? = when (mode) {
    CoinPriceChartMode.Line -> filterIsInstance<LineCartesianLayerMarkerTarget>().firstOrNull()
    CoinPriceChartMode.Candle -> filterIsInstance<CandlestickCartesianLayerMarkerTarget>().firstOrNull()
}

/**
 * Picks the first index, one third, two thirds and the last index. Integer division and distinct
 * shrink the list for small sizes: size 3 gives [0, 1, 2], size 2 gives [0, 1], and size 10 gives
 * [0, 3, 6, 9].
 */
private fun coinFourLabelIndexes(size: Int): List<Int> {
    if (size <= 0) return emptyList()
    if (size == 1) return listOf(0)
    val lastIndex = size - 1
    return listOf(
        0,
        lastIndex / 3,
        lastIndex * 2 / 3,
        lastIndex,
    ).distinct()
}

// Trailing average of closes; early entries average over fewer points.
private fun movingAverage(points: List<CoinPriceChartPoint>, window: Int): List<Double> {
    // Each entry sums its own sublist, so the cost grows with points × window. With window 7,
    // index 2 averages closes 0..2 and index 10 averages closes 4..10.
    return points.mapIndexed { index, _ ->
        val start = (index - window + 1).coerceAtLeast(0)
        val subset = points.subList(start, index + 1)
        subset.sumOf { it.close } / subset.size.coerceAtLeast(1)
    }
}

private fun List<Double>.toCoinLineAxisRange(): CoinAxisRange {
    // An empty list gives 0 for both bounds.
    val minValue = minOrNull() ?: 0.0
    val maxValue = maxOrNull() ?: minValue
    val range = maxValue - minValue
    // Flat series fall back to 3% of the value (or 1.0) so the axis is never empty.
    val padded = when {
        // Examples: closes 100..200 give 88..212. A flat 50 gives a span of 1.5 and 49.82..50.18.
        // All zeros give −0.12..0.12.
        range > 0.0 -> range
        abs(maxValue) > 0.0 -> abs(maxValue) * 0.03
        else -> 1.0
    }
    return CoinAxisRange(
        minY = minValue - padded * CoinLineAxisPaddingRatio,
        maxY = maxValue + padded * CoinLineAxisPaddingRatio,
    )
}

/**
 * The receiver holds highs (plus MA values), and the argument holds lows (plus MA values). Padding
 * is asymmetric, 20% below and 14% above: lows down to 90 and highs up to 110 give a span of 20
 * and an axis of 86..112.8.
 */
private fun List<Double>.toCoinPriceAxisRange(lowValues: List<Double>): CoinAxisRange {
    // When the lows are empty, the receiver's minimum is used, and 0 when both are empty.
    val minValue = lowValues.minOrNull() ?: minOrNull() ?: 0.0
    val maxValue = maxOrNull() ?: minValue
    val range = maxValue - minValue
    val padded = when {
        range > 0.0 -> range
        abs(maxValue) > 0.0 -> abs(maxValue) * 0.03
        else -> 1.0
    }
    return CoinAxisRange(
        minY = minValue - padded * 0.20,
        maxY = maxValue + padded * 0.14,
    )
}

private fun List<Double>.toCoinVolumeAxisRange(): CoinAxisRange {
    // A non-positive or missing maximum becomes 1.0, so the axis never collapses. 12% headroom is
    // added on top: a maximum of 500 gives 0..560.
    val maxValue = maxOrNull()?.takeIf { it > 0.0 } ?: 1.0
    return CoinAxisRange(0.0, maxValue * 1.12)
}

private fun CoinPriceChartPoint.intradayChangePercentText(): String {
    // A zero open returns "--" instead of dividing by zero.
    val openValue = open.takeIf { it != 0.0 } ?: return "--"
    // Example: open 200, close 205 gives 2.5, shown as "+2.50%". String.format uses the default
    // locale, so the decimal separator follows the device.
    val pct = (close - open) / openValue * 100.0
    return String.format("%+.2f%%", pct)
}

/**
 * A null value returns "--". Otherwise a divisor is chosen by magnitude tier (trillion, billion,
 * million, thousand, one), the sign decides between "-$" and "$", and the number is the absolute
 * quotient. For example, −2,500,000 uses divisor 1,000,000, sign "-$" and number 2.5.
 */
private fun formatCompactUsd(value: Double?): String {
    if (value == null) return "--"
    val absValue = abs(value)
    val (divisor, suffix) = when {
        absValue >= 1_000_000_000_000.0 -> 1_000_000_000_000.0 to ""
        absValue >= 1_000_000_000.0 -> 1_000_000_000.0 to ""
        absValue >= 1_000_000.0 -> 1_000_000.0 to ""
        absValue >= 1_000.0 -> 1_000.0 to ""
        else -> 1.0 to ""
    }
    val sign = if (value < 0) "-$" else "$"
    val number = (value / divisor).absoluteValue
    return sign + "".format(number).trimEnd('0').trimEnd(*charArrayOf()) + suffix
}

/**
 * A null value returns "--". The digit count is chosen by magnitude: 0.05 gets 4, 0.003 gets 8,
 * and 1234.5 keeps maxFractionDigits. maxFractionDigits = 0 takes precedence over every magnitude
 * tier.
 */
private fun formatUsd(value: Double?, maxFractionDigits: Int = 2): String {
    if (value == null) return "--"
    // Values of at least 1 keep the requested precision; smaller ones get more digits.
    val digits = when {
        maxFractionDigits == 0 -> 0
        abs(value) >= 1_000.0 -> maxFractionDigits
        abs(value) >= 1.0 -> maxFractionDigits
        abs(value) >= 0.01 -> 4
        else -> 8
    }
    return "$" + "%.${digits}".format(value).trimEnd('0').trimEnd(*charArrayOf()).ifEmpty { "0" }
}

private fun formatAxisUsd(value: Double): String {
    // Values of at least 1 pass 0 digits, which hits formatUsd's first tier. Sub-1 values pass 4
    // or 8, the same counts formatUsd's own tiers would pick.
    val digits = when {
        abs(value) >= 1.0 -> 0
        abs(value) >= 0.01 -> 4
        else -> 8
    }
    return formatUsd(value, maxFractionDigits = digits)
}

/**
 * Treats a missing value as zero, the same rule the volume lists apply inline.
 */
private fun Double?.orZero(): Double = this ?: 0.0

private fun MutableState<CoinChartMarkerTarget>.setTarget(target: CoinChartMarkerTarget) {
    // Writing the state's value recomposes every reader of this state.
    this.value = target
}

private fun MutableIntState.setPointIndex(pointIndex: Int) {
    // Writes through intValue, so readers of this int state recompose.
    this.intValue = pointIndex
}
