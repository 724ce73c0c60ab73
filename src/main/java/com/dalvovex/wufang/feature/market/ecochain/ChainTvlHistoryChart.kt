/*
 * Renders a card with a chain's TVL figure in USD, its 24-hour change and a line chart of its
 * history. ChainTvlHistoryCard turns the DTO's list into (date, value) pairs and picks the up or
 * down color from the sign of change24h, and that color is shared by the change text and the chart
 * line. ChainTvlHistoryChart feeds the values to a Vico model producer at evenly spaced index
 * positions, fixes the axis range from toHistoryAxisRange, and maps axis values back to short
 * dates and compact dollar labels through the private formatters below.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.Zoom
import com.patrykandpatrick.vico.compose.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisGuidelineComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoZoomState
import com.patrykandpatrick.vico.compose.common.Fill
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ChainTvlHistoryDto

import java.util.Locale

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import com.dalvovex.wufang.feature.market.chart.FourLabelHorizontalAxisItemPlacer

@Composable
fun ChainTvlHistoryCard(
    dto: ChainTvlHistoryDto,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    // Each point uses value and falls back to close, and points with neither are dropped, so chart
    // indexes can differ from indexes in dto.list.
    val points = remember(dto.list) {
        dto.list.mapNotNull { point -> (point.value ?: point.close)?.let { point.date to it } }
    }
    // A null change counts as zero, so a missing change shows in the up color.
    val changeColor = if ((dto.change24h ?: 0.0) < 0.0) {
        DalvovexColor.colors.down
    } else {
        DalvovexColor.colors.up
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                // A prepared display string wins, and formatCurrency is used only when it is null
                // or blank; for example 1234.5 gives "$1,234.50".
                Text(text = dto.currentDisplay.orEmpty().ifBlank { formatCurrency(dto.current) }, color = DalvovexColor.colors.text1, style = DalvovexTypography.number22)
                Text(text = "USD", style = DalvovexTypography.number10, color = DalvovexColor.colors.text3, modifier = Modifier.padding(start = 4.dp, bottom = 2.dp))
            }
            Text(
                text = "${dto.change24hDisplay.orEmpty().ifBlank { formatPercent(dto.change24h) }} (24H)",
                color = changeColor,
                style = DalvovexTypography.number12
            )
        }
        // The loader shows only when there are no points yet, so a reload that still has points
        // keeps the old chart in place.
        if (points.isNotEmpty()) {
            ChainTvlHistoryChart(
                points = points,
                lineColor = changeColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(176.dp)
                    .padding(top = 8.dp)
            )
        } else if (isLoading) {
            FirstLoadingContent(modifier = Modifier.fillMaxWidth().height(176.dp), backgroundColor = DalvovexColor.colors.surface1)
        } else {
            Box(modifier = Modifier.fillMaxWidth().height(176.dp), contentAlignment = Alignment.Center) {
                Text(text = stringResource(R.string.no_data), style = DalvovexTypography.mix12R, color = DalvovexColor.colors.text3)
            }
        }
    }
}

@Composable
private fun ChainTvlHistoryChart(
    points: List<Pair<String, Double>>,
    lineColor: Color,
    modifier: Modifier = Modifier
) {
    // X values are list positions rather than dates, so points sit evenly spaced even when the
    // dates have gaps.
    val x = remember(points) { points.indices.map { it.toDouble() } }
    val y = remember(points) { points.map { it.second } }
    // The producer is created once per composition and reused, and new data reaches it only
    // through the LaunchedEffect below.
    val producer = remember { CartesianChartModelProducer() }
    val axisRange = remember(y) { y.toHistoryAxisRange() }
    // The effect restarts when x or y change and pushes the series into the producer inside a
    // transaction, which triggers the chart update.
    LaunchedEffect(x, y) {
        producer.runTransaction {
            lineSeries {
                series(x, y)
            }
        }
    }
    val labelStyle = DalvovexTypography.number10.copy(color = DalvovexColor.colors.text3)
    val axisLabel = rememberAxisLabelComponent(labelStyle)
    val axisLine = rememberAxisGuidelineComponent(Fill(DalvovexColor.colors.divider.copy(alpha = 0.55f)), 0.6.dp)
    // Axis values are rounded back to a list index to find the date, and an index outside the list
    // gives null, which toShortDate turns into an empty label.
    val bottomFormatter = remember(points) {
        CartesianValueFormatter { _, value, _ ->
            points.getOrNull(value.roundToInt())?.first.toShortDate()
        }
    }
    val startFormatter = remember {
        CartesianValueFormatter { _, value, _ ->
            formatCompactCurrency(value)
        }
    }
    val line = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(lineColor)),
        stroke = LineCartesianLayer.LineStroke.Continuous(thickness = 1.8.dp, cap = StrokeCap.Round),
        areaFill = LineCartesianLayer.AreaFill.single(
            Fill(
                Brush.verticalGradient(
                    listOf(lineColor.copy(alpha = 0.24f), lineColor.copy(alpha = 0.02f))
                )
            )
        ),
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic()
    )
    // The provider is remembered against the line so that a new color builds a new provider.
    val lineProvider = remember(line) { LineCartesianLayer.LineProvider.series(line) }
    // A fixed range stops Vico from scaling to the data itself, so the padding computed by
    // toHistoryAxisRange is what sets the visible bounds.
    val lineLayer = rememberLineCartesianLayer(
        lineProvider = lineProvider,
        rangeProvider = CartesianLayerRangeProvider.fixed(
            minX = axisRange.minX,
            maxX = axisRange.maxX,
            minY = axisRange.minY,
            maxY = axisRange.maxY
        )
    )
    val layerChart = rememberCartesianChart(
        lineLayer,
        startAxis = VerticalAxis.rememberStart(
            label = axisLabel,
            valueFormatter = startFormatter,
            guideline = axisLine,
            itemPlacer = remember { VerticalAxis.ItemPlacer.count(count = { 5 }, false) },
            size = BaseAxis.Size.Fixed(HistoryYAxisWidth)
        ),
        bottomAxis = HorizontalAxis.rememberBottom(
            label = axisLabel,
            valueFormatter = bottomFormatter,
            itemPlacer = remember(x) {
                // The placer gets the same x positions that were handed to the producer.
                FourLabelHorizontalAxisItemPlacer(x)
            }
        )
    )
    // Scrolling is disabled and the minimum, initial and maximum zoom are all pinned to
    // Zoom.Content, so the whole series always fits the width.
    CartesianChartHost(
        chart = layerChart,
        modelProducer = producer,
        modifier = modifier,
        scrollState = rememberVicoScrollState(scrollEnabled = false),
        zoomState = rememberVicoZoomState(
            zoomEnabled = false,
            initialZoom = Zoom.Content,
            minZoom = Zoom.Content,
            maxZoom = Zoom.Content
        )
    )
}

// Pads the y range by 8% of the span, or by 2% of the value when all values are equal.
private fun List<Double>.toHistoryAxisRange(): HistoryAxisRange {
    // The largest x index becomes maxX, and for zero or one point it is 0, so the x range is
    // widened to -1..1 to keep the range from collapsing.
    val xPadding = (size - 1).coerceAtLeast(0).toDouble()
    // An empty list gives min and max of 0 and a padding of 1.0, so the y range becomes -1..1.
    val minValue = minOrNull() ?: 0.0
    val maxValue = maxOrNull() ?: minValue
    val range = maxValue - minValue
    // Values 100 and 150 give padding 4, so the y range is 96..154, while two values of 200 give
    // 196..204.
    val verticalPadding = when {
        range > 0.0 -> range * 0.08
        maxValue.absoluteValue > 0.0 -> maxValue.absoluteValue * 0.02
        else -> 1.0
    }
    return HistoryAxisRange(
        minX = if (xPadding == 0.0) -1.0 else 0.0,
        maxX = if (xPadding == 0.0) 1.0 else xPadding,
        minY = minValue - verticalPadding,
        maxY = maxValue + verticalPadding
    )
}

/**
 * Returns up to seven list indexes spread evenly from 0 to the last item, and an empty list gives
 * none.
 */
internal fun historyLabelIndexes(itemCount: Int): List<Int> {
    if (itemCount <= 0) return emptyList()
    val last = itemCount - 1
    // For 10 items the index 9 is split into sixths and rounded, giving 0, 2, 3, 5, 6, 8, 9; for 3
    // items rounding makes repeats, which distinct reduces to 0, 1, 2.
    return (0..6)
        .map { step -> (last * step.toDouble() / 6.0).roundToInt() }
        .distinct()
}

/**
 * Turns a three-part dash-separated date into month/day form.
 */
private fun String?.toShortDate(): String {
    val parts = orEmpty().split('-')
    // Null becomes an empty string, and any text without exactly three dash parts is returned
    // unchanged.
    if (parts.size != 3) return orEmpty()
    // Parsing as Int drops leading zeros, so parts "07" and "09" give "7/9", and a part that is
    // not a number is kept as text.
    val month = parts[1].toIntOrNull() ?: parts[1]
    val day = parts[2].toIntOrNull() ?: parts[2]
    return "$month/$day"
}

/**
 * A null value shows as "--" rather than a formatted amount.
 */
private fun formatCurrency(value: Double?): String = if (value != null) String.format(Locale.US, "$%,.2f", value) else "--"

/**
 * The format forces a sign, so 3.2 gives "+3.20%" and -1.5 gives "-1.50%".
 */
private fun formatPercent(value: Double?): String = if (value != null) String.format(Locale.US, "%+.2f%%", value) else "--"

/**
 * The scale and suffix come from the absolute value, but the division keeps the sign, so -2500
 * gives "$-2.5K".
 */
private fun formatCompactCurrency(value: Double): String {
    val absValue = abs(value)
    val (scale, suffix) = when {
        absValue >= 1_000_000_000_000.0 -> 1_000_000_000_000.0 to "T"
        absValue >= 1_000_000_000.0 -> 1_000_000_000.0 to "B"
        absValue >= 1_000_000.0 -> 1_000_000.0 to "M"
        absValue >= 1_000.0 -> 1_000.0 to "K"
        else -> 1.0 to ""
    }
    // Values of a thousand or more keep one decimal after scaling, and smaller values have none,
    // so 1234567 gives "$1.2M" and 950 gives "$950".
    val decimals = if (absValue >= 1_000.0) 1 else 0
    val scaled = value / scale
    return "$" + String.format(Locale.US, "%.${decimals}f", scaled) + suffix
}

/**
 * The start axis is held at this width whatever the label lengths are.
 */
private val HistoryYAxisWidth = 42.dp
