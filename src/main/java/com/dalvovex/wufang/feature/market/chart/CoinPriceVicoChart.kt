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
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberBottom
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
    // For an empty list only the placeholder is shown and nothing below runs, so every later step
    // can assume at least one point.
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
        return
    }
    // The x values are list indices, not times. The bottom-axis formatter rounds them back to an
    // index, so 2.6 shows the label of points[3]. A value outside the list shows an empty label.
    val xValues = remember(points) { points.indices.map { index -> index.toDouble() } }
    val closeValues = remember(points) { points.map { point -> point.close } }
    val openValues = remember(points) { points.map { point -> point.open } }
    val lowValues = remember(points) { points.map { point -> point.low } }
    val highValues = remember(points) { points.map { point -> point.high } }
    // Missing volumes count as 0.0. These values only feed the volume axis range.
    val volumeValues = remember(points) { points.map { point -> point.volume ?: 0.0 } }
    // Each point's volume goes into exactly one of the up and down series, and the other gets 0.0.
    // A point whose close equals its open counts as up. A missing volume becomes 0.0 in both.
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
    val ma7Values = remember(points) { points.movingAverage(7) }
    val ma30Values = remember(points) { points.movingAverage(30) }
    val ma200Values = remember(points) { points.movingAverage(200) }
    val closePalette = TrendTextColorManager.currentColorFor(isUp = true)
    val xToDate = remember(points) {
        CartesianValueFormatter { _, value, _ ->
            points.getOrNull(value.roundToInt())?.label.orEmpty()
        }
    }
    // In candle mode the moving-average values are added to both the upper and the lower inputs,
    // so the range is computed over the candles and all three averages together. Line mode uses
    // close prices only.
    val chartPriceAxisRange = remember(points, mode, ma7Values, ma30Values, ma200Values) {
        if (mode == CoinPriceChartMode.Candle) {
            toCoinPriceAxisRange(
                values = highValues + ma7Values + ma30Values + ma200Values,
                lowerBoundValues = lowValues + ma7Values + ma30Values + ma200Values,
            )
        } else {
            toCoinLineAxisRange(closeValues)
        }
    }
    val volumeAxisRange = remember(volumeValues) { toCoinVolumeAxisRange(volumeValues) }
    // The marker is cleared whenever the data or the mode changes, because a stored index could
    // point at a different or missing point.
    var markerTarget by remember(points, mode) { mutableStateOf<CoinChartMarkerTarget?>(null) }
    var isTracking by remember { mutableStateOf(false) }
    var hideRequestCount by remember { mutableIntStateOf(0) }
    // The price chart can't be scrolled while a marker is shown.
    val priceScrollState = rememberVicoScrollState(
        scrollEnabled = markerTarget == null,
        initialScroll = Scroll.Absolute.End,
    )
    // The limit is the larger of fitting the content and 4x, so it is never below the minimum
    // zoom. Both charts share it.
    val maxZoom = remember { Zoom.max(Zoom.Content, Zoom.x(4.0)) }
    val priceZoomState = rememberVicoZoomState(
        zoomEnabled = true,
        initialZoom = Zoom.Content,
        minZoom = Zoom.Content,
        maxZoom = maxZoom,
    )
    // Scrolling is disabled here because this chart only follows the price chart's scroll.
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
        // Conflating keeps only the latest zoom if the volume chart falls behind, so stale
        // intermediate values are skipped.
        snapshotFlow { priceZoomState.value }
            .distinctUntilChanged()
            .conflate()
            .collect { zoom -> volumeZoomState.zoom(Zoom.fixed(zoom)) }
    }
    // The volume chart follows the scroll of the price chart.
    LaunchedEffect(priceScrollState, volumeScrollState) {
        snapshotFlow { priceScrollState.value }
            .distinctUntilChanged()
            .conflate()
            .collect { scroll -> volumeScrollState.scroll(Scroll.Absolute.pixels(scroll)) }
    }
    // Hides the marker a while after tracking ended.
    LaunchedEffect(hideRequestCount, isTracking) {
        // The effect restarts whenever tracking starts or a new hide request arrives. A restart
        // cancels any pending delay, so touching the chart again within the delay keeps the
        // marker. Each hide after the last touch waits the full delay again.
        if (isTracking || markerTarget == null) return@LaunchedEffect
        delay(CoinChartTooltipHideDelayMillis)
        if (!isTracking) {
            markerTarget = null
        }
    }
    val marker = remember { object : CartesianMarker {} }
    val markerController = remember(mode) { LongPressCoinChartMarkerController(mode) }
    val markerVisibilityListener = remember(points, mode) {
        object : CartesianMarkerVisibilityListener {
            override fun onShown(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                updateTarget(targets)
            }

            override fun onUpdated(marker: CartesianMarker, targets: List<CartesianMarker.Target>) {
                updateTarget(targets)
            }

            override fun onHidden(marker: CartesianMarker) {
                isTracking = false
                hideRequestCount++
            }

            private fun updateTarget(targets: List<CartesianMarker.Target>) {
                // When no primary target is found, the update is ignored and the last marker
                // target stays.
                val target = primaryCoinChartTarget(targets, mode) ?: return
                // Rounding can land one step past either end, so the index is clamped. The range
                // is never empty because an empty list returns early above.
                val index = target.x.roundToInt().coerceIn(points.indices)
                // Candles anchor the marker at the closing price and lines at their first point.
                // Any other target leaves the previous marker position unchanged.
                val canvasY = when (target) {
                    is CandlestickCartesianLayerMarkerTarget -> target.closingCanvasY
                    is LineCartesianLayerMarkerTarget -> target.points.firstOrNull()?.canvasY ?: return
                    else -> return
                }
                markerTarget = CoinChartMarkerTarget(index, target.canvasX, canvasY)
                isTracking = true
            }
        }
    }
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(if (fullscreen) 0.dp else 10.dp))
            .background(surface1Color()),
    ) {
        val priceModelProducer = remember { CartesianChartModelProducer() }
        val volumeModelProducer = remember { CartesianChartModelProducer() }
        // Both producers re-run when the data, mode or axis ranges change. The axis ranges travel
        // in the price model's extras under CoinVisibleAxisRangesKey.
        LaunchedEffect(points, mode, chartPriceAxisRange, volumeAxisRange) {
            priceModelProducer.runTransaction {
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
                extras { extraStore ->
                    extraStore[CoinVisibleAxisRangesKey] = CoinVisibleAxisRanges(
                        price = chartPriceAxisRange,
                        volume = volumeAxisRange,
                    )
                }
            }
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
            Text(
                text = volumeText,
                color = SecondaryTextColor(),
                style = DalvovexTypography.mix12R,
            )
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
    }
}

internal val CoinVisibleAxisRangesKey = ExtraStore.Key<CoinVisibleAxisRanges>()
private const val CoinChartMinimumVisiblePointCount = 4
/**
 * The marker stays visible for 1000 ms after tracking ends.
 */
private const val CoinChartTooltipHideDelayMillis = 1000L
private const val CoinLineAxisPaddingRatio = 0.12
/**
 * After the unweighted texts take their height, the price and volume charts split the remaining
 * height 70 to 30.
 */
private const val CoinPriceChartWeight = 0.7f
private const val CoinVolumeChartWeight = 0.3f
private const val CoinYAxisSegmentCount = 4
private val CoinPriceEndAxisInset = 8.dp
private val CoinCardAxisWidth = 31.dp
private val CoinFullscreenAxisWidth = 38.dp
private val CoinLinePointSpacing = 32.dp
private val CoinCandleWidth = 5.dp
private val CoinCandleSpacing = 2.dp
/**
 * For example, 5 dp of candle plus 2 dp of gap gives 7 dp per point.
 */
private val CoinCandlePointSpacing = CoinCandleWidth + CoinCandleSpacing
private val CoinMinVolumeColumnWidth = 4.dp
private val CoinCandleMaxVolumeColumnWidth = 6.dp
private val CoinCardMaxVolumeColumnWidth = 12.dp
private val CoinFullscreenMaxVolumeColumnWidth = 14.dp
