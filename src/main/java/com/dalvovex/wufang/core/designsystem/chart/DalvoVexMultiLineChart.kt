/*
 * Draws one or more series as cubic line curves on a shared cartesian chart, or one line of
 * placeholder text when no series has points. Series without points are dropped first. Each
 * remaining series is pushed into a single model producer with its point indexes as x values, so
 * series line up by position rather than by label. Bottom-axis labels come from the longest
 * series, and a sparse item placer, sized from the measured widths of the first and last labels,
 * decides which positions get a label. The helpers at the end pick up to four evenly spaced label
 * indexes and format numbers compactly with a magnitude suffix.
 */
package com.dalvovex.wufang.core.designsystem.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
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
import com.patrykandpatrick.vico.compose.common.Fill
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.util.PriceUtil
import kotlin.math.abs
import kotlin.math.roundToInt
import java.util.Locale

private const val LabelValueTolerance = 1e-6

@Composable
fun DalvoVexMultiLineChart(
    series: List<DalvoVexLineChartSeries>,
    modifier: Modifier = Modifier,
    emptyText: String = "暂无图表数据",
    valueFormatter: (Double) -> String = ::formatCompactChartNumber,
    showStartAxis: Boolean = false,
    showBottomAxis: Boolean = false,
    showAreaFill: Boolean = false,
    areaFillStartAlpha: Float = 0.3f,
    areaFillEndAlpha: Float = 0f,
    startLayerMargin: Dp = 0.dp,
    endLayerMargin: Dp = 0.dp,
    keepExtremeLabelsInChart: Boolean = true,
) {
    // Filtering here sends both an empty list and a list of all-empty series to the placeholder,
    // and it guarantees maxBy below never runs on an empty list.
    val validSeries = remember(series) { series.filter { it.points.isNotEmpty() } }
    if (validSeries.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = emptyText,
                color = DalvovexColor.colors.tx8,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DalvovexTypography.mix12R,
            )
        }
        return
    }

    // The producer is created once and kept across recompositions; new data reaches the chart
    // through transactions on this same instance.
    val modelProducer = remember { CartesianChartModelProducer() }
    val bottomLabels = remember(validSeries) {
        // Labels come from the series with the most points, and on a tie maxBy keeps the first. A
        // shorter series simply ends early against these labels.
        validSeries.maxBy { it.points.size }.points.map { it.label }
    }
    val xValues = remember(validSeries) {
        // X is the point's position: three points give 0.0, 1.0 and 2.0, so label i sits at x = i
        // for every series.
        validSeries.map { item -> item.points.indices.map { it.toDouble() } }
    }
    val yValuesBySeries = remember(validSeries) {
        validSeries.map { item -> item.points.map { it.value.toDouble() } }
    }
    // This reruns when the derived x or y lists change and replaces the whole model. It adds one
    // line series per valid series, in the same order as lineSpecs, so each series gets its own
    // color.
    LaunchedEffect(xValues, yValuesBySeries) {
        modelProducer.runTransaction {
            lineSeries {
                validSeries.indices.forEach { index ->
                    series(
                        x = xValues[index],
                        y = yValuesBySeries[index],
                    )
                }
            }
        }
    }

    val labelTextStyle = DalvovexTypography.number10.copy(
        color = DalvovexColor.colors.tx8,
    )
    val labelComponent = rememberAxisLabelComponent(style = labelTextStyle)
    val labelTextMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val tickPaddingPx = with(density) { 8.dp.toPx() }
    // Width the first and last bottom labels need, so the placer can keep them inside the chart.
    val firstLabelRequiredWidth = remember(labelTextMeasurer, labelTextStyle, tickPaddingPx, bottomLabels.firstOrNull()) {
        // The width is the measured text width in pixels plus the 8 dp tick padding. Every valid
        // series has points, so a label always exists here.
        bottomLabels.firstOrNull()?.let { label ->
            labelTextMeasurer.measure(text = label, style = labelTextStyle).size.width + tickPaddingPx
        } ?: 0f
    }
    val lastLabelRequiredWidth = remember(labelTextMeasurer, labelTextStyle, tickPaddingPx, bottomLabels.lastOrNull()) {
        bottomLabels.lastOrNull()?.let { label ->
            labelTextMeasurer.measure(text = label, style = labelTextStyle).size.width + tickPaddingPx
        } ?: 0f
    }
    // A new placer is built when the label count, margins, flag or edge-label widths change. The
    // formatter below uses this same instance, so placement and label text agree.
    val sparseBottomAxisItemPlacer = remember(
        bottomLabels.size,
        startLayerMargin,
        endLayerMargin,
        keepExtremeLabelsInChart,
        firstLabelRequiredWidth,
        lastLabelRequiredWidth,
    ) {
        SparseHorizontalAxisItemPlacer(
            bottomLabels.size,
            startLayerMargin,
            endLayerMargin,
            keepExtremeLabelsInChart,
            firstLabelRequiredWidth,
            lastLabelRequiredWidth,
        )
    }
    val bottomAxisValueFormatter = remember(bottomLabels, sparseBottomAxisItemPlacer) {
        CartesianValueFormatter { _, value, _ ->
            val labelIndex = sparseBottomAxisItemPlacer.getLabelIndex(value)
            bottomLabels.getOrNull(labelIndex).orEmpty()
        }
    }

    val startAxisValueFormatter = remember(valueFormatter) {
        CartesianValueFormatter { _, value, _ ->
            valueFormatter(value)
        }
    }
    val startAxisGuideline = rememberAxisGuidelineComponent(
        fill = Fill(DalvovexColor.colors.BD3.copy(alpha = 0.48f)),
        thickness = 0.6.dp,
    )

    // Alphas are clamped to the valid range, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
    val normalizedAreaFillStartAlpha = areaFillStartAlpha.coerceIn(0f, 1f)
    val normalizedAreaFillEndAlpha = areaFillEndAlpha.coerceIn(0f, 1f)
    // rememberLine is called once per series in list order, so each remembered line is tied to its
    // position in this loop.
    val lineSpecs = validSeries.map { item ->
        val stroke = if (item.dashed) {
            LineCartesianLayer.LineStroke.Dashed(
                thickness = 1.5.dp,
                cap = StrokeCap.Round,
                dashLength = item.dashLength,
                gapLength = item.gapLength,
            )
        } else {
            LineCartesianLayer.LineStroke.Continuous(
                thickness = 1.5.dp,
                cap = StrokeCap.Round,
            )
        }
        // Either the chart-wide flag or the series' own flag turns on the fill. The vertical
        // gradient runs from the series color at start alpha to the same color at end alpha.
        val areaFill = if (showAreaFill || item.showAreaFill) {
            LineCartesianLayer.AreaFill.single(
                Fill(
                    Brush.verticalGradient(
                        colors = listOf(
                            item.color.copy(alpha = normalizedAreaFillStartAlpha),
                            item.color.copy(alpha = normalizedAreaFillEndAlpha),
                        ),
                    ),
                ),
            )
        } else {
            null
        }
        LineCartesianLayer.rememberLine(
            fill = LineCartesianLayer.LineFill.single(Fill(item.color)),
            stroke = stroke,
            areaFill = areaFill,
            interpolator = LineCartesianLayer.Interpolator.cubic(),
        )
    }
    // The provider is rebuilt only when the list of line specs changes by equality.
    val lineProvider = remember(lineSpecs) { LineCartesianLayer.LineProvider.series(lineSpecs) }
    val cartesianLayer = rememberLineCartesianLayer(
        lineProvider = lineProvider,
        rangeProvider = CartesianLayerRangeProvider.Intrinsic,
    )
    val startAxis = if (showStartAxis) {
        VerticalAxis.rememberStart(
            line = null,
            label = labelComponent,
            valueFormatter = startAxisValueFormatter,
            tick = null,
            guideline = startAxisGuideline,
            itemPlacer = remember { VerticalAxis.ItemPlacer.count(count = { 2 }, shiftTopLines = false) },
        )
    } else {
        null
    }
    val bottomAxis = if (showBottomAxis) {
        HorizontalAxis.rememberBottom(
            line = null,
            label = labelComponent,
            valueFormatter = bottomAxisValueFormatter,
            tick = null,
            guideline = null,
            itemPlacer = sparseBottomAxisItemPlacer,
        )
    } else {
        null
    }
    // The same modifier sizes either this chart or the placeholder Box, so callers get one
    // footprint in both states.
    CartesianChartHost(
        modifier = modifier,
        chart = rememberCartesianChart(
            layers = arrayOf(cartesianLayer),
            startAxis = startAxis,
            bottomAxis = bottomAxis,
        ),
        modelProducer = modelProducer,
    )
}

internal fun sparseLabelIndexes(itemCount: Int): List<Int> {
    // Zero or negative counts yield no indexes.
    if (itemCount <= 0) return emptyList()
    val lastIndex = itemCount - 1
    // The result is the first index, the indexes nearest one third and two thirds of the way, and
    // the last index. For example, 10 items give 0, 3, 6, 9. For 2 items, lastIndex is 1 and the
    // candidates are 0, 0, 1, 1, which distinct reduces to [0, 1]; 1 item gives [0].
    return listOf(
        0,
        (lastIndex / 3.0).roundToInt(),
        (lastIndex * 2.0 / 3.0).roundToInt(),
        lastIndex,
    ).distinct()
}

internal fun formatCompactChartNumber(value: Double): String {
    val absValue = abs(value)
    // The suffix is chosen on the absolute value, so -2,500 and 2,500 both use K.
    val (divisor, suffix) = when {
        absValue >= 1e12 -> 1e12 to "T"
        absValue >= 1e9 -> 1e9 to "B"
        absValue >= 1e6 -> 1e6 to "M"
        absValue >= 1_000.0 -> 1_000.0 to "K"
        else -> 1.0 to ""
    }
    val normalized = value / divisor
    // Locale.ROOT keeps '.' as the decimal separator, so the trims below work. For example, 1,500
    // gives "1.50", then "1.5", then "1.5K"; 2,000 gives "2.00", then "2.", then "2"; 0 gives
    // "0.00", then "0.", then "0".
    val formatted = String.format(Locale.ROOT, "%.2f", normalized)
        .trimEnd('0')
        .trimEnd('.')
    // PriceUtil.unit is placed before the sign, so -1,500 becomes the unit followed by "-1.5K".
    return PriceUtil.unit + "$formatted" + suffix
}
