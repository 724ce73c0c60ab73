/*
 * Draws market-cap charts with the Vico library: a plain line chart, and a combined chart that
 * puts trend-colored volume columns under the market-cap line and shows a tooltip on the selected
 * point. Points are plotted at their list index as x, and axis formatters round an x value back to
 * an index to find the point's label. In the combined chart, the outer composable derives volume
 * bars and a column width and passes them to MarketCapCombinedChart. A marker visibility listener
 * writes shared state that MarketCapMarkerOverlay reads. Fixed y ranges give the volume columns
 * the lowest quarter of the height and lift the line's data above them.
 */
package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.compose.cartesian.Zoom
import com.patrykandpatrick.vico.compose.cartesian.axis.Axis
import com.patrykandpatrick.vico.compose.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.columnSeries
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerVisibilityListener
import com.patrykandpatrick.vico.compose.cartesian.marker.LineCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoZoomState
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.TextComponent
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.market.OverviewChartPoint

import kotlinx.coroutines.delay

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows a text placeholder when points is empty. Otherwise it plots each value at its index and
 * labels the start axis with compact dollar amounts.
 */
@Composable
fun MarketCapLineChart(
    points: List<OverviewChartPoint>,
    modifier: Modifier = Modifier,
) {
    if (points.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            androidx.compose.material3.Text(
                text = "暂无图表数据",
                color = SecondaryTextColor(),
                style = com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography.mix12R,
            )
        }
        return
    }

    // Created once and kept across point changes; the LaunchedEffect below pushes each new series
    // into this same producer.
    val modelProducer = remember { CartesianChartModelProducer() }
    // X is the index, not a time value, so points are evenly spaced whatever their labels say.
    val xValues = remember(points) { points.indices.map { index -> index.toDouble() } }
    val yValues = remember(points) { points.map { point -> point.value } }
    // Maps an axis value back to a point by rounding, so 2.0 gives points[2]; a value outside the
    // list gives an empty label.
    val xFormatter = remember(points) {
        CartesianValueFormatter { _, value, _ ->
            points.getOrNull(value.roundToInt())?.label.orEmpty()
        }
    }
    val yFormatter = remember {
        CartesianValueFormatter { _, value, _ ->
            formatCompactUsd(value)
        }
    }

    // Runs the transaction again whenever the remembered lists change, which happens only when
    // points changes.
    LaunchedEffect(xValues, yValues) {
        modelProducer.runTransaction {
            lineSeries {
                series(x = xValues, y = yValues)
            }
        }
    }

    val axisLabel = MarketCapChartStyle.rememberAxisLabel()
    val guideline = MarketCapChartStyle.rememberGuideline()
    val lineProvider = MarketCapChartStyle.rememberLineProvider()
    val lineLayer = rememberLineCartesianLayer(
        lineProvider = lineProvider,
        rangeProvider = MarketCapChartStyle.rangeProvider,
    )
    val startAxis = VerticalAxis.rememberStart(
        line = null,
        label = axisLabel,
        valueFormatter = yFormatter,
        tick = null,
        guideline = guideline,
        itemPlacer = remember { VerticalAxis.ItemPlacer.count({ 2 }, false) },
    )
    val bottomAxis = HorizontalAxis.rememberBottom(
        line = null,
        label = axisLabel,
        valueFormatter = xFormatter,
        tick = null,
        guideline = null,
        itemPlacer = remember(xValues) { FourLabelHorizontalAxisItemPlacer(xValues) },
    )

    com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost(
        chart = rememberCartesianChart(
            lineLayer,
            startAxis = startAxis,
            bottomAxis = bottomAxis,
        ),
        modelProducer = modelProducer,
        modifier = modifier,
    )
}

/**
 * Picks the largest tier that abs(value) reaches and divides by it, so the sign is kept:
 * 1_234_567_890 gives 1.23456789 and prints as 1.23B, and -2_500 gives -2.5K. Below 1_000 the
 * value keeps up to two decimals and has no suffix, and null gives a double dash. The format uses
 * the default locale, which is why a comma separator is trimmed as well.
 */
private fun formatCompactUsd(value: Double?): String {
    if (value == null) return "--"
    val absolute = kotlin.math.abs(value)
    val (divisor, suffix) = when {
        absolute >= 1_000_000_000_000.0 -> 1_000_000_000_000.0 to "T"
        absolute >= 1_000_000_000.0 -> 1_000_000_000.0 to "B"
        absolute >= 1_000_000.0 -> 1_000_000.0 to "M"
        absolute >= 1_000.0 -> 1_000.0 to "K"
        else -> 1.0 to ""
    }
    val scaled = value / divisor
    // Strips trailing zeros and then a bare separator: "1.50" becomes "1.5" and "2.00" becomes "2".
    return "%.2f".format(scaled).trimEnd('0').trimEnd('.', ',') + suffix
}

/**
 * Combined volume-and-line chart with a tooltip. When selectedRangeIndex equals
 * MarketCapOneDayRangeIndex, the axis and tooltip labels switch to the date-time form.
 */
@Composable
fun MarketCapVolumeChart(
    points: List<OverviewChartPoint>,
    selectedRangeIndex: Int,
    modifier: Modifier = Modifier,
) {
    if (points.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            androidx.compose.material3.Text(
                text = stringResource(R.string.no_data),
                color = SecondaryTextColor(),
                style = com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography.mix12R,
            )
        }
        return
    }

    val xValues = remember(points) { points.indices.map { index -> index.toDouble() } }
    val yValues = remember(points) { points.map { point -> point.value } }
    // Each bar carries a display value and a direction; see toMarketCapVolumeBars.
    val volumeBars = remember(points) { points.toMarketCapVolumeBars() }
    // Missing display values become 0.0 so this list keeps the length of xValues. It drives only
    // the volume axis range.
    val volumeValues = remember(volumeBars) { volumeBars.map { it.displayValue ?: 0.0 } }
    // At each index, at most one of the up and down lists is non-zero, so stacking them draws a
    // single bar in the matching color. For example, a falling point with volume 80 gives 0.0 here
    // and 80.0 in downVolumeValues.
    val upVolumeValues = remember(volumeBars) { volumeBars.map { bar -> if (bar.isPositive) bar.displayValue ?: 0.0 else 0.0 } }
    val downVolumeValues = remember(volumeBars) { volumeBars.map { bar -> if (bar.isPositive) 0.0 else bar.displayValue ?: 0.0 } }
    val showDateTime = selectedRangeIndex == MarketCapOneDayRangeIndex
    val xFormatter = remember(points, showDateTime) {
        CartesianValueFormatter { _, value, _ ->
            points.getOrNull(value.roundToInt())?.displayLabel(showDateTime).orEmpty()
        }
    }
    // Keyed on points, so new data drops any open tooltip. The listener below writes it and the
    // overlay reads it.
    var markerTarget by remember(points) { mutableStateOf<MarketCapMarkerTarget?>(null) }
    // Set to true when the chart reports the marker shown or updated, and cleared by onHidden.
    val markerTracking = remember { mutableStateOf(false) }
    // Bumped on every hide, so the hide effect restarts even when markerTracking was already
    // false.
    val hideRequests = remember { mutableIntStateOf(0) }
    // Scrolling is off and zoom is pinned to Zoom.Content as its initial, minimum and maximum
    // value, so the whole series stays in view. The column-width math below depends on that, since
    // it divides the plot width by the point count.
    val scrollState = rememberVicoScrollState(scrollEnabled = false)
    val zoomState = rememberVicoZoomState(
        zoomEnabled = false,
        initialZoom = Zoom.Content,
        minZoom = Zoom.Content,
        maxZoom = Zoom.Content,
    )

    // Clears the tooltip one second after the chart hides the marker. If the marker is shown again
    // within the delay, markerTracking changes, so this effect is cancelled and relaunched, and
    // its check then finds tracking true and keeps the target.
    LaunchedEffect(hideRequests.intValue, markerTracking.value) {
        if (!markerTracking.value && markerTarget != null) {
            delay(MarketCapTooltipHideDelayMillis)
            if (!markerTracking.value) {
                markerTarget = null
            }
        }
    }

    val marker = remember {
        object : CartesianMarker {}
    }
    val markerController = remember { LongPressMarketCapMarkerController() }
    // Keyed on points, so the index clamp inside update uses the current list.
    val markerVisibilityListener = remember(points) {
        object : CartesianMarkerVisibilityListener {
            override fun onShown(marker: CartesianMarker, targets: List<CartesianMarker.Target>) = update(targets, 0f)

            override fun onUpdated(marker: CartesianMarker, targets: List<CartesianMarker.Target>) = update(targets, 0f)

            override fun onHidden(marker: CartesianMarker) {
                markerTracking.value = false
                hideRequests.intValue += 1
            }

            /**
             * Takes the index from the first target's x, rounded and clamped to the list, so 4.6
             * becomes 5; the y comes from the first line-layer target. Without a line target or
             * line point it returns early and leaves markerTarget and tracking unchanged. Both
             * callers pass 0f for chartOffsetY, so the overlay gets the line point's canvas y as
             * it is.
             */
            private fun update(targets: List<CartesianMarker.Target>, chartOffsetY: Float) {
                val columnTarget = targets.firstOrNull() ?: return
                val index = columnTarget.x.roundToInt().coerceIn(points.indices)
                val lineTarget = targets.filterIsInstance<LineCartesianLayerMarkerTarget>().firstOrNull() ?: return
                val lineCanvasY = lineTarget.points.firstOrNull()?.canvasY ?: return
                markerTarget = MarketCapMarkerTarget(
                    index,
                    columnTarget.canvasX,
                    chartOffsetY + lineCanvasY,
                )
                markerTracking.value = true
            }
        }
    }

    // maxWidth here is the space given to the chart, and it sizes both the columns and the
    // overlay.
    BoxWithConstraints(modifier = modifier) {
        val chartWidth = maxWidth
        val leftAxisWidth = MarketCapChartStartAxisWidth
        // Each column takes 56% of its point's share of the plot width, held between 4 and 12 dp.
        // Example: 360 dp minus the 34 dp axis leaves 326 dp; 30 points give 10.87 dp each, times
        // 0.56 is about 6.1 dp, while 5 points would give 36.5 dp and be cut to 12 dp. The
        // coerceAtLeast(1) keeps the division defined.
        val columnThickness = remember(chartWidth, points.size) {
            val plotWidth = (chartWidth - leftAxisWidth).coerceAtLeast(0.dp)
            val libraryGroupWidth = (plotWidth / points.size.coerceAtLeast(1)) * 0.56f
            libraryGroupWidth.coerceIn(MarketCapMinColumnWidth, MarketCapMaxColumnWidth)
        }

        MarketCapCombinedChart(
            xValues = xValues,
            yValues = yValues,
            volumeValues = volumeValues,
            upVolumeValues = upVolumeValues,
            downVolumeValues = downVolumeValues,
            xLabelFormatter = xFormatter,
            columnThickness = columnThickness,
            marker = marker,
            markerController = markerController,
            markerVisibilityListener = markerVisibilityListener,
            scrollState = scrollState,
            zoomState = zoomState,
            modifier = Modifier.fillMaxSize(),
        )

        // The overlay fills the same box as the chart, so canvasX and canvasY can be used
        // directly. The volume text uses displayValue, so a point without its own volume shows the
        // derived one.
        markerTarget?.let { target ->
            val point = points.getOrNull(target.index)
            if (point != null) {
                MarketCapMarkerOverlay(
                    target = target,
                    dateText = point.displayLabel(showDateTime),
                    marketCapText = formatCompactUsd(point.value),
                    volumeText = formatCompactUsd(volumeBars.getOrNull(target.index)?.displayValue),
                    modifier = Modifier.matchParentSize(),
                )
            }
        }
    }
}

/**
 * Feeds two stacked column series and one line series into one model. It then binds the columns to
 * a hidden end axis and the line to the 34 dp start axis, each with a fixed y range.
 */
@Composable
private fun MarketCapCombinedChart(
    xValues: List<Double>,
    yValues: List<Double>,
    volumeValues: List<Double>,
    upVolumeValues: List<Double>,
    downVolumeValues: List<Double>,
    xLabelFormatter: CartesianValueFormatter,
    columnThickness: Dp,
    marker: CartesianMarker,
    markerController: CartesianMarkerController,
    markerVisibilityListener: CartesianMarkerVisibilityListener,
    scrollState: VicoScrollState,
    zoomState: VicoZoomState,
    modifier: Modifier = Modifier,
) {
    val modelProducer = remember { CartesianChartModelProducer() }

    // volumeValues is not a key, but it comes from the same bars as the up and down lists, so it
    // changes together with them.
    LaunchedEffect(xValues, yValues, upVolumeValues, downVolumeValues) {
        modelProducer.runTransaction {
            columnSeries {
                series(x = xValues, y = upVolumeValues)
                series(x = xValues, y = downVolumeValues)
            }
            lineSeries {
                series(x = xValues, y = yValues)
            }
        }
    }

    val axisLabel = MarketCapChartStyle.rememberAxisLabel()
    val edgeAlignedAxisLabel = rememberEdgeAlignedChartAxisLabel()
    val guideline = MarketCapChartStyle.rememberGuideline()
    val lineProvider = MarketCapChartStyle.rememberLineProvider()
    // Up and down columns use the trend color for true and false at partial alpha, with the
    // thickness the caller computed.
    val upColumn = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(true).copy(alpha = 0.74f)),
        thickness = columnThickness,
        shape = RoundedCornerShape(2.dp),
    )
    val downColumn = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(false).copy(alpha = 0.7f)),
        thickness = columnThickness,
        shape = RoundedCornerShape(2.dp),
    )
    // Series order maps to components: the first series (upVolumeValues) draws with upColumn and
    // the second with downColumn.
    val columnProvider = remember(upColumn, downColumn) {
        ColumnCartesianLayer.ColumnProvider.series(
            upColumn,
            downColumn,
        )
    }
    val lineAxisRange = remember(yValues) { yValues.toMarketCapLineAxisRange() }
    val volumeAxisRange = remember(volumeValues) { volumeValues.toMarketCapVolumeAxisRange() }
    val yFormatter = remember(lineAxisRange) {
        CartesianValueFormatter { _, value, _ ->
            // Hides the label at the bottom edge of the line axis.
            if (value.isCloseToMarketCapAxisValue(lineAxisRange.minY)) {
                "\u200B"
            } else {
                formatCompactUsd(value)
            }
        }
    }
    // Stacked merge puts both series into one column per x. One of them is 0.0 at every index, so
    // the stack height equals that bar's display value. The fixed volume range and the End
    // position keep the columns off the line's scale.
    val columnLayer = rememberColumnCartesianLayer(
        columnProvider = columnProvider,
        columnCollectionSpacing = MarketCapColumnCollectionSpacing,
        mergeMode = {
            ColumnCartesianLayer.MergeMode.Stacked
        },
        rangeProvider = CartesianLayerRangeProvider.fixed(
            minY = volumeAxisRange.minY,
            maxY = volumeAxisRange.maxY,
        ),
        verticalAxisPosition = Axis.Position.Vertical.End,
    )
    val lineLayer = rememberLineCartesianLayer(
        lineProvider = lineProvider,
        rangeProvider = CartesianLayerRangeProvider.fixed(
            minY = lineAxisRange.minY,
            maxY = lineAxisRange.maxY,
        ),
        verticalAxisPosition = Axis.Position.Vertical.Start,
    )
    // The fixed width matches the width subtracted in the parent's column-thickness math. The
    // count of five goes with the four segments that toMarketCapLineAxisRange builds.
    val startAxis = VerticalAxis.rememberStart(
        line = null,
        label = axisLabel,
        valueFormatter = yFormatter,
        tick = null,
        guideline = guideline,
        itemPlacer = remember { VerticalAxis.ItemPlacer.count({ 5 }, false) },
        size = BaseAxis.Size.Fixed(MarketCapChartStartAxisWidth),
    )
    // Has zero width and no label, line, tick or guideline; it only anchors the column layer's y
    // range.
    val endAxis = VerticalAxis.rememberEnd(
        line = null,
        label = null,
        tick = null,
        guideline = null,
        itemPlacer = remember { VerticalAxis.ItemPlacer.count({ 5 }, false) },
        size = BaseAxis.Size.Fixed(0.dp),
    )
    val bottomAxis = HorizontalAxis.rememberBottom(
        line = null,
        label = edgeAlignedAxisLabel,
        valueFormatter = xLabelFormatter,
        tick = null,
        guideline = null,
        itemPlacer = remember(xValues) {
            FourLabelHorizontalAxisItemPlacer(xValues, false, 0f)
        },
    )

    // Receives the caller's marker, controller and listener, which carry marker positions out to
    // the parent's overlay.
    com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost(
        chart = rememberCartesianChart(
            columnLayer,
            lineLayer,
            startAxis = startAxis,
            endAxis = endAxis,
            bottomAxis = bottomAxis,
            marker = marker,
            markerVisibilityListener = markerVisibilityListener,
            markerController = markerController,
        ),
        modelProducer = modelProducer,
        modifier = modifier,
        scrollState = scrollState,
        zoomState = zoomState,
    )
}

/**
 * Draws a dashed vertical guide and a layered dot at the marker, then a 112 by 68 dp tooltip above
 * it. Target positions are canvas pixels, so both drawings are clamped to this box.
 */
@Composable
private fun MarketCapMarkerOverlay(
    target: MarketCapMarkerTarget,
    dateText: String,
    marketCapText: String,
    volumeText: String,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val boxWidth = 112.dp
    val boxHeight = 68.dp
    val boxGap = 10.dp
    val markerColor = brand500()
    val markerBackground = DalvovexColor.colors.bg
    val tooltipShape = RoundedCornerShape(7.dp)

    BoxWithConstraints(modifier = modifier) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // Clamping keeps the dot and guide on the canvas even when a target lies outside it.
            val markerX = target.canvasX.coerceIn(0f, size.width)
            val markerY = target.canvasY.coerceIn(0f, size.height)

            drawLine(
                color = markerColor.copy(alpha = 0.6f),
                start = Offset(markerX, 0f),
                end = Offset(markerX, size.height - 22.dp.toPx()),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx())),
            )
            // The three circles are drawn from largest to smallest so each one covers the last: a
            // faint halo, a ring in the background color, then a solid center.
            drawCircle(
                color = markerColor.copy(alpha = 0.22f),
                radius = 8.dp.toPx(),
                center = Offset(markerX, markerY),
            )
            drawCircle(
                color = markerBackground,
                radius = 3.6.dp.toPx(),
                center = Offset(markerX, markerY),
            )
            drawCircle(
                color = markerColor,
                radius = 1.6.dp.toPx(),
                center = Offset(markerX, markerY),
            )
        }

        Box(
            modifier = Modifier
                .offset {
                    // Centers the box on the marker and clamps it into 0 to maxWidth minus
                    // boxWidth. Example at density 2: canvasX 20 px gives rawX 20 - 112 = -92,
                    // which is clamped to 0. The y sits boxHeight plus boxGap above the point, but
                    // no closer than 4 dp to the top, so near the top the box can cover the point.
                    with(density) {
                        val rawX = target.canvasX - boxWidth.toPx() / 2f
                        // The floor at 0 keeps the coerceIn range valid when the chart is narrower
                        // than the box; otherwise coerceIn would throw.
                        val maxX = (maxWidth.toPx() - boxWidth.toPx()).coerceAtLeast(0f)
                        val x = rawX.coerceIn(0f, maxX)
                        val y = (target.canvasY - boxHeight.toPx() - boxGap.toPx())
                            .coerceAtLeast(4.dp.toPx())
                        IntOffset(x.roundToInt(), y.roundToInt())
                    }
                }
                .width(boxWidth)
                .height(boxHeight)
                .clip(tooltipShape)
                .background(surface2Color())
                .border(1.dp, Color.White.copy(alpha = 0.1f), tooltipShape)
                .padding(horizontal = 9.dp, vertical = 7.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column {
                androidx.compose.material3.Text(
                    text = dateText,
                    color = text2Color(),
                    style = DalvovexTypography.number10,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(5.dp))
                MarketCapTooltipRow(
                    label = stringResource(R.string.sector_table_market_cap),
                    value = marketCapText,
                    markerColor = markerColor,
                    valueColor = text1Color(),
                )
                Spacer(modifier = Modifier.height(4.dp))
                MarketCapTooltipRow(
                    label = stringResource(R.string.clinch),
                    value = volumeText,
                    markerColor = text1Color().copy(alpha = 0.6f),
                    valueColor = text1Color(),
                )
            }
        }
    }
}

/**
 * One tooltip line: a 5 dp dot, a label held at 38 dp so the values in both rows start at the same
 * x, then the value.
 */
@Composable
private fun MarketCapTooltipRow(
    label: String,
    value: String,
    markerColor: Color,
    valueColor: Color,
) {
    androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(markerColor),
        )
        androidx.compose.material3.Text(
            text = label,
            modifier = Modifier
                .padding(start = 4.dp)
                .width(38.dp),
            color = text2Color(),
            style = DalvovexTypography.mix11R,
            maxLines = 1,
        )
        androidx.compose.material3.Text(
            text = value,
            color = valueColor,
            style = DalvovexTypography.number10,
            maxLines = 1,
        )
    }
}

/**
 * Returns dateTimeLabel for the one-day range and label otherwise.
 */
private fun OverviewChartPoint.displayLabel(showDateTime: Boolean): String {
    return if (showDateTime) dateTimeLabel else label
}

/**
 * Volume comes from point.volume or, when that is null, from the gap to the previous point. Index
 * 0 uses the next point instead, and a single point uses itself. A zero gap falls back to 1% of
 * the value. Example: values 100 and 103 with no volumes give 3 and 3, while 100 and 100 give 1
 * and 1.
 */
private fun List<OverviewChartPoint>.toMarketCapVolumeBars(): List<MarketCapVolumeBar> {
    if (isEmpty()) return emptyList()
    fun previousValue(index: Int): Double? = getOrNull(index - 1)?.value
    // Without a volume, the price change to the neighbouring point stands in for it.
    val derivedVolumes = mapIndexed { index, point ->
        point.volume ?: run {
            val neighbour = previousValue(index) ?: getOrNull(index + 1)?.value ?: point.value
            abs(point.value - neighbour).takeIf { value -> value > 0.0 } ?: point.value * 0.01
        }
    }
    // A point is positive when its value is at least the previous one, so the first point,
    // compared with itself, is positive. displayValue falls back to point.volume when the derived
    // value is not above zero. It is null only when volume is null and the derived value is zero
    // or less.
    return mapIndexed { index, point ->
        val previous = previousValue(index) ?: point.value
        MarketCapVolumeBar(
            displayValue = derivedVolumes[index].takeIf { it > 0.0 } ?: point.volume,
            isPositive = point.value >= previous,
        )
    }
}

/**
 * The top of the range is the data maximum. Example: values 100 to 200 give minY (400 - 200) / 3 =
 * 66.67 and maxY 200, so each of the four segments spans 33.33 and the data fills the top three.
 */
private fun List<Double>.toMarketCapLineAxisRange(): MarketCapAxisRange {
    val minValue = minOrNull() ?: 0.0
    val maxValue = maxOrNull() ?: minValue
    val valueRange = maxValue - minValue
    // Flat data gets padding so the range is not empty. All values 50 give 49 to 51 before the
    // extra segment, then minY 48.33. All zeros, or an empty list, give -1 to 1, then minY -1.67.
    val displayRange = when {
        valueRange > 0.0 -> valueRange
        abs(maxValue) > 0.0 -> abs(maxValue) * 0.02
        else -> 1.0
    }
    val paddedMin = if (valueRange > 0.0) minValue else minValue - displayRange
    val paddedMax = if (valueRange > 0.0) maxValue else maxValue + displayRange
    // Extends the axis one segment below the data so the line stays above the volume columns.
    val zeroMinY = (paddedMin * MarketCapYAxisSegmentCount - paddedMax) /
        (MarketCapYAxisSegmentCount - 1)

    return MarketCapAxisRange(
        minY = zeroMinY,
        maxY = paddedMax,
    )
}

/**
 * Example: a tallest bar of 250 gives 0 to 1000. A maximum of zero or less, or an empty list,
 * gives 0 to 4.
 */
private fun List<Double>.toMarketCapVolumeAxisRange(): MarketCapAxisRange {
    val maxValue = maxOrNull()?.takeIf { it > 0.0 } ?: 1.0
    // Columns take up only the lowest quarter of the chart height.
    return MarketCapAxisRange(
        minY = 0.0,
        maxY = maxValue * 4.0,
    )
}

/**
 * The tolerance is one millionth of the two magnitudes added together, with a floor of an absolute
 * 1e-6 when they sum to less than 1. Example: 66.67 against 66.670001 has a tolerance of about
 * 1.3e-4, so the two match.
 */
private fun Double.isCloseToMarketCapAxisValue(other: Double): Boolean {
    val tolerance = (kotlin.math.abs(this) + kotlin.math.abs(other))
        .coerceAtLeast(1.0) * 1e-6
    return kotlin.math.abs(this - other) <= tolerance
}

private const val MarketCapAxisLabelMeasurementSize = 10000

/**
 * Compared with selectedRangeIndex to decide whether labels show date and time.
 */
private const val MarketCapOneDayRangeIndex = 0

/**
 * Time between the chart hiding the marker and the overlay being cleared.
 */
private const val MarketCapTooltipHideDelayMillis = 1_000L

/**
 * Number of equal segments on the line axis. The data fills all of them except the lowest.
 */
private const val MarketCapYAxisSegmentCount = 4

/**
 * Used both as the fixed start-axis width and as the width subtracted before sizing columns, so
 * the two stay in step.
 */
private val MarketCapChartStartAxisWidth = 34.dp

private val MarketCapColumnCollectionSpacing = 6.dp

private val MarketCapMinColumnWidth = 4.dp

private val MarketCapMaxColumnWidth = 12.dp

/**
 * Remembered per style, so the component is rebuilt when the secondary text color changes the
 * style.
 */
@Composable
fun rememberEdgeAlignedChartAxisLabel(): TextComponent {
    val style = DalvovexTypography.number10.copy(color = SecondaryTextColor())
    return remember(style) {
        EdgeAlignedAxisLabelComponent(style)
    }
}

/**
 * Picks up to four indexes: the start, the two thirds and the end, each rounded to the nearest
 * integer. Example: 10 items give 0, 3, 6, 9, and 8 items give 0, 2, 5, 7. For 3 items the picks
 * are 0, 1, 1, 2, which distinct turns into 0, 1, 2. One item gives 0, and zero or fewer give an
 * empty list.
 */
internal fun fourLabelIndexes(itemCount: Int): List<Int> {
    if (itemCount <= 0) return emptyList()
    val lastIndex = itemCount - 1
    return listOf(
        0,
        (lastIndex / 3.0).roundToInt(),
        (lastIndex * 2.0 / 3.0).roundToInt(),
        lastIndex,
    ).distinct()
}
