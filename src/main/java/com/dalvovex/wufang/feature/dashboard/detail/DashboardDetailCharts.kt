/*
 * Renders the charts of the dashboard detail pages through one shared Vico host. Each chart
 * composable turns its inputs into DetailChartSeries values and hands them to DetailVicoChart: a
 * main line on the start scale, dashed constant thresholds of the same length, lines on the end
 * scale, and optional columns. DetailVicoChart drops empty series and loads the rest into a
 * CartesianChartModelProducer in the same order as it builds its layers. It also draws a one-line
 * highlight label above the plot. Charts with touch input create a box-width state and a
 * highlight-index state and pass both to DetailVicoChart and to a pointer handler: the chart
 * writes the measured width into the first and shows the index held in the second.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendDto
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.axis.Axis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.compose.cartesian.data.columnSeries
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import kotlin.math.max

// ── Downsampling ──

/** Keeps at most [maxPoints] items, evenly spread, always with the first and the last. */
internal fun <T> List<T>.downsample(maxPoints: Int): List<T> {
    // A maxPoints below 2, or a list no longer than maxPoints, returns the same list. Otherwise
    // index i takes position i * step, truncated. Example: 10 items and maxPoints 4 give step 9 /
    // 3 = 3.0 and indices 0, 3, 6 and 9.
    if (maxPoints < 2 || size <= maxPoints) return this
    // The step is a Double, so the picks spread over the whole list. Integer division would bunch
    // them at the start: 10 items and maxPoints 4 would give a step of 3 by chance, but 11 items
    // would also give 3 and never reach index 10.
    val step = (size - 1).toDouble() / (maxPoints - 1)
    // The last slot is pinned to lastIndex because (maxPoints - 1) * step can round just below it
    // and truncate one short. coerceAtMost keeps every other pick in bounds.
    return List(maxPoints) { i -> this[if (i == maxPoints - 1) lastIndex else (i * step).toInt().coerceAtMost(lastIndex)] }
}

/**
 * The extension and this function both compile to a static method taking (List, int) in the same
 * file class. The explicit JVM name keeps the two signatures from clashing.
 */
@JvmName("downsampleOf")
internal fun <T> downsample(data: List<T>, maxPoints: Int): List<T> = data.downsample(maxPoints)

// ── Shared Vico host ──

/** One plotted series; [endAxis] puts it on the right-hand scale (e.g. the price). */
internal class DetailChartSeries(
    val values: List<Double>,
    val color: Color,
    val dashed: Boolean = false,
    val endAxis: Boolean = false,
)

/**
 * These zero widths go to the drag handlers as the start-axis and end-axis widths, together with
 * the measured box width.
 */
private val ChartStartAxisWidth = 0.dp
private val ChartEndAxisWidth = 0.dp

/**
 * Line series on a start and an end scale, with optional columns, in one Vico chart. The long-press
 * handler (if any) moves [highlightIndex]; [highlightText] tells what the highlighted point holds.
 */
@Composable
private fun DetailVicoChart(
    modifier: Modifier,
    series: List<DetailChartSeries>,
    columns: DetailChartSeries? = null,
    boxWidth: MutableFloatState = remember { mutableFloatStateOf(0f) },
    highlightIndex: MutableState<Int?> = remember { mutableStateOf(null) },
    pointerHandler: PointerInputEventHandler? = null,
    highlightText: (Int) -> String = { "" },
) {
    // Empty series are dropped before anything is built. Threshold series take the main series'
    // size, so an empty main series also drops its thresholds.
    val startSeries = series.filter { !it.endAxis && it.values.isNotEmpty() }
    val endSeries = series.filter { it.endAxis && it.values.isNotEmpty() }
    val barSeries = columns?.takeIf { it.values.isNotEmpty() }
    // When nothing is left to plot, the chart is replaced by the no-data text and returns before
    // any model producer or layer is remembered.
    if (startSeries.isEmpty() && endSeries.isEmpty() && barSeries == null) {
        Box(modifier, contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.no_data), style = DalvovexTypography.mix12R, color = DalvovexColor.colors.text3)
        }
        return
    }
    // The producer is remembered so it outlives recompositions. The LaunchedEffect reruns the
    // transaction whenever the series or columns keys change.
    val modelProducer = remember { CartesianChartModelProducer() }
    LaunchedEffect(series, columns) {
        modelProducer.runTransaction {
            // Same order as the layers below.
            if (barSeries != null) columnSeries { series(barSeries.values) }
            // Each lineSeries block becomes one model group. Inside it, the n-th DetailChartSeries
            // lines up with the n-th line from the matching layer's lineProvider.
            if (startSeries.isNotEmpty()) lineSeries { startSeries.forEach { series(it.values) } }
            if (endSeries.isNotEmpty()) lineSeries { endSeries.forEach { series(it.values) } }
        }
    }
    // Layers are rebuilt on each composition. The remember calls below sit behind conditions, so
    // their slots depend on which of bars, start lines and end lines are present.
    val layers = mutableListOf<CartesianLayer<*>>()
    if (barSeries != null) {
        // All columns share one 4 dp line component filled with the bar series' colour.
        layers += rememberColumnCartesianLayer(
            columnProvider = ColumnCartesianLayer.ColumnProvider.series(
                rememberLineComponent(fill = Fill(barSeries.color), thickness = 4.dp),
            ),
        )
    }
    if (startSeries.isNotEmpty()) {
        // The start and end layers each use an Intrinsic range, so each scales to its own data. A
        // price in the tens of thousands on the end scale therefore does not flatten an index near
        // 1 on the start scale.
        layers += rememberLineCartesianLayer(
            lineProvider = LineCartesianLayer.LineProvider.series(startSeries.map { detailLine(it) }),
            rangeProvider = CartesianLayerRangeProvider.Intrinsic,
            verticalAxisPosition = Axis.Position.Vertical.Start,
        )
    }
    if (endSeries.isNotEmpty()) {
        layers += rememberLineCartesianLayer(
            lineProvider = LineCartesianLayer.LineProvider.series(endSeries.map { detailLine(it) }),
            rangeProvider = CartesianLayerRangeProvider.Intrinsic,
            verticalAxisPosition = Axis.Position.Vertical.End,
        )
    }
    Column(modifier) {
        // With no highlight, the label holds a single space. This keeps one line of text in place,
        // so the plot does not shift when a highlight appears.
        val index = highlightIndex.value
        Text(
            text = if (index != null) highlightText(index) else " ",
            style = DalvovexTypography.mix11R,
            color = DalvovexColor.colors.text2,
            maxLines = 1,
        )
        // The box takes the height left under the label. Its width in pixels goes into boxWidth,
        // the same state object the pointer handler was given. pointerInput restarts when series
        // or the handler instance changes.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f, fill = true)
                .onSizeChanged { boxWidth.floatValue = it.width.toFloat() }
                .let { if (pointerHandler != null) it.pointerInput(series, pointerHandler) else it },
        ) {
            // A start axis is drawn when there are start lines or columns. An end axis is drawn
            // only for end-scale lines. Neither axis draws an axis line or ticks.
            CartesianChartHost(
                modifier = Modifier.fillMaxSize(),
                chart = rememberCartesianChart(
                    layers = layers.toTypedArray(),
                    startAxis = if (startSeries.isNotEmpty() || barSeries != null) VerticalAxis.rememberStart(line = null, tick = null) else null,
                    endAxis = if (endSeries.isNotEmpty()) VerticalAxis.rememberEnd(line = null, tick = null) else null,
                ),
                modelProducer = modelProducer,
            )
        }
    }
}

/**
 * Solid lines are 1.5 dp. Dashed lines are 1 dp with 3 dp dashes and 4 dp gaps. There is no area
 * fill under either kind.
 */
@Composable
private fun detailLine(item: DetailChartSeries): LineCartesianLayer.Line = LineCartesianLayer.rememberLine(
    fill = LineCartesianLayer.LineFill.single(Fill(item.color)),
    stroke = if (item.dashed) {
        LineCartesianLayer.LineStroke.Dashed(thickness = 1.dp, cap = StrokeCap.Round, dashLength = 3.dp, gapLength = 4.dp)
    } else {
        LineCartesianLayer.LineStroke.Continuous(thickness = 1.5.dp, cap = StrokeCap.Round)
    },
    areaFill = null,
)

/** A constant threshold as a dashed series of the same length as [size]. */
private fun thresholdSeries(size: Int, value: Double, color: Color) =
    DetailChartSeries(List(size) { value }, color.copy(alpha = 0.6f), dashed = true)

/**
 * Draws one LegendItem per label and colour pair, in the order given, spaced 12 dp apart, below
 * the chart.
 */
@Composable
private fun ThresholdLegend(vararg items: Pair<String, Color>) {
    Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items.forEach { (label, color) -> LegendItem(color, label) }
    }
}

/**
 * max(this, -this) is the absolute value. Magnitudes of 1000 or more are grouped with no decimals,
 * so 65432.1 gives "65,432". Smaller values keep two decimals, so -0.456 gives "-0.46". Both
 * formats use the default locale.
 */
private fun Double.chartText(): String = if (max(this, -this) >= 1000) "%,.0f".format(this) else "%.2f".format(this)

// ── Charts of the detail pages ──

private val PriceLineColor = Color(0xFFF7931A)
/**
 * The main index line colour, followed by the colours shared by upper-threshold and
 * lower-threshold lines and their legend items in every chart below.
 */
private val IndexLineColor = Color(0xFF3D7BFF)
private val BubbleZoneColor = Color(0xFFFF3B5C)
private val UndervaluedZoneColor = Color(0xFF10E090)

/**
 * The season index and its two thresholds sit on the start scale, and price sits on the end scale.
 * No pointer handler or highlight state is passed, so DetailVicoChart uses its own defaults for
 * both.
 */
@Composable
internal fun AltcoinSeasonVicoChart(
    modifier: Modifier,
    timestamps: List<Long>,
    price: List<Double>,
    seasonIndex: List<Double>,
    bubbleZone: Double,
    undervaluedZone: Double,
    bubbleZoneLabel: String,
    undervaluedZoneLabel: String,
    rangeType: String,
) {
    // The chart is a fixed 220 dp tall, and the legend sits below it.
    Column(modifier) {
        DetailVicoChart(
            modifier = Modifier.fillMaxWidth().height(220.dp),
            series = listOf(
                DetailChartSeries(seasonIndex, IndexLineColor),
                thresholdSeries(seasonIndex.size, bubbleZone, BubbleZoneColor),
                thresholdSeries(seasonIndex.size, undervaluedZone, UndervaluedZoneColor),
                DetailChartSeries(price, PriceLineColor, endAxis = true),
            ),
            highlightText = { i -> "${formatChartDate(timestamps.getOrNull(i), rangeType)}  ${seasonIndex.getOrNull(i)?.chartText()}  ${price.getOrNull(i)?.chartText()}" },
        )
        // Only the two thresholds appear in the legend. The index and price lines have no legend
        // entry.
        ThresholdLegend(bubbleZoneLabel to BubbleZoneColor, undervaluedZoneLabel to UndervaluedZoneColor)
    }
}

/**
 * Three dashed thresholds, all sized to values, sit on the start scale with the index, and price
 * sits on the end scale. The label shows the date, the index value and the price at the
 * highlighted index.
 */
@Composable
internal fun BubbleIndexVicoChart(
    modifier: Modifier,
    points: List<Long>,
    values: List<Double>,
    priceValues: List<Double>,
    bubbleLine: Double,
    neutralLine: Double,
    undervaluedLine: Double,
    bubbleLabel: String,
    neutralLabel: String,
    undervaluedLabel: String,
    rangeType: String,
) {
    // Both states are created here so that the same instances reach DetailVicoChart, which writes
    // the width and reads the index, and the drag handler.
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val highlight = remember { mutableStateOf<Int?>(null) }
    Column(modifier) {
        // weight(1f) gives the chart whatever height the caller's modifier leaves after the legend
        // row.
        DetailVicoChart(
            modifier = Modifier.fillMaxWidth().weight(1f),
            series = listOf(
                DetailChartSeries(values, IndexLineColor),
                thresholdSeries(values.size, bubbleLine, BubbleZoneColor),
                thresholdSeries(values.size, neutralLine, DalvovexColor.colors.text3),
                thresholdSeries(values.size, undervaluedLine, UndervaluedZoneColor),
                DetailChartSeries(priceValues, PriceLineColor, endAxis = true),
            ),
            boxWidth = boxWidth,
            highlightIndex = highlight,
            pointerHandler = remember(points) { BubbleIndexVicoChartDragHandler(ChartStartAxisWidth, ChartEndAxisWidth, points, boxWidth, highlight) },
            highlightText = { i -> "${formatChartDate(points.getOrNull(i), rangeType)}  ${values.getOrNull(i)?.chartText()}  ${priceValues.getOrNull(i)?.chartText()}" },
        )
        // The neutral line uses the text3 theme colour, both on the chart and in the legend.
        ThresholdLegend(bubbleLabel to BubbleZoneColor, neutralLabel to DalvovexColor.colors.text3, undervaluedLabel to UndervaluedZoneColor)
    }
}

/**
 * Here the start-scale main line is lthPrice, so both thresholds take its size. Price sits on the
 * end scale. The highlight label shows lthPrice before price.
 */
@Composable
internal fun FearGreedVicoChart(
    modifier: Modifier,
    ts: List<Long>,
    price: List<Double>,
    lthPrice: List<Double>,
    bubbleThreshold: Double,
    undervaluedThreshold: Double,
    bubbleLabel: String,
    undervaluedLabel: String,
    range: String,
) {
    // Shared with both DetailVicoChart and FearGreedVicoChartDragHandler, which is rebuilt only
    // when ts changes.
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val highlight = remember { mutableStateOf<Int?>(null) }
    Column(modifier) {
        DetailVicoChart(
            modifier = Modifier.fillMaxWidth().height(220.dp),
            series = listOf(
                DetailChartSeries(lthPrice, IndexLineColor),
                thresholdSeries(lthPrice.size, bubbleThreshold, BubbleZoneColor),
                thresholdSeries(lthPrice.size, undervaluedThreshold, UndervaluedZoneColor),
                DetailChartSeries(price, PriceLineColor, endAxis = true),
            ),
            boxWidth = boxWidth,
            highlightIndex = highlight,
            pointerHandler = remember(ts) { FearGreedVicoChartDragHandler(ChartStartAxisWidth, ChartEndAxisWidth, ts, boxWidth, highlight) },
            highlightText = { i -> "${formatChartDate(ts.getOrNull(i), range)}  ${lthPrice.getOrNull(i)?.chartText()}  ${price.getOrNull(i)?.chartText()}" },
        )
        // The legend names only the two thresholds.
        ThresholdLegend(bubbleLabel to BubbleZoneColor, undervaluedLabel to UndervaluedZoneColor)
    }
}

/**
 * Price and ma200 are in the same end-scale layer, so they share one range. The Mayer multiple and
 * its two thresholds use the start scale.
 */
@Composable
internal fun MayerMultipleVicoChart(
    modifier: Modifier,
    times: List<Long>,
    prices: List<Double>,
    ma200: List<Double>,
    mayerMultiple: List<Double>,
    overbought: Double,
    bottom: Double,
    overbookingLabel: String,
    undervaluedLabel: String,
    rangeType: String,
) {
    // Same hoisted width and highlight pair as the other touch charts. The handler is remembered
    // per times list.
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val highlight = remember { mutableStateOf<Int?>(null) }
    Column(modifier) {
        // The highlight label shows the date, the multiple and the price. ma200 is plotted but not
        // printed.
        DetailVicoChart(
            modifier = Modifier.fillMaxWidth().weight(1f),
            series = listOf(
                DetailChartSeries(mayerMultiple, IndexLineColor),
                thresholdSeries(mayerMultiple.size, overbought, BubbleZoneColor),
                thresholdSeries(mayerMultiple.size, bottom, UndervaluedZoneColor),
                DetailChartSeries(prices, PriceLineColor, endAxis = true),
                DetailChartSeries(ma200, DalvovexColor.colors.text3, endAxis = true),
            ),
            boxWidth = boxWidth,
            highlightIndex = highlight,
            pointerHandler = remember(times) { MayerMultipleVicoChartDragHandler(ChartStartAxisWidth, ChartEndAxisWidth, times, boxWidth, highlight) },
            highlightText = { i -> "${formatChartDate(times.getOrNull(i), rangeType)}  ${mayerMultiple.getOrNull(i)?.chartText()}  ${prices.getOrNull(i)?.chartText()}" },
        )
        // The legend covers the two thresholds only.
        ThresholdLegend(overbookingLabel to BubbleZoneColor, undervaluedLabel to UndervaluedZoneColor)
    }
}

/**
 * Funding rates are drawn as columns on the start scale and price as a line on the end scale. The
 * handler receives 0f for both axis widths directly and works from the chartData list.
 */
@Composable
internal fun FundingRateDetailChart(
    chartData: List<FundingRateChartPoint>,
    rangeType: String,
    modifier: Modifier = Modifier,
) {
    // The handler is remembered per chartData. A new list builds a new handler, which also
    // restarts pointerInput in DetailVicoChart.
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val highlight = remember { mutableStateOf<Int?>(null) }
    // The label prints each point's own label string and raw rateValue and priceValue, not
    // chartText.
    DetailVicoChart(
        modifier = modifier,
        series = listOf(DetailChartSeries(chartData.map { it.priceValue.toDouble() }, PriceLineColor, endAxis = true)),
        columns = DetailChartSeries(chartData.map { it.rateValue.toDouble() }, IndexLineColor),
        boxWidth = boxWidth,
        highlightIndex = highlight,
        pointerHandler = remember(chartData) { FundingRateDetailChartDragHandler(0f, 0f, chartData, boxWidth, highlight) },
        highlightText = { i -> chartData.getOrNull(i)?.let { "${it.label}  ${it.rateValue}  ${it.priceValue}" }.orEmpty() },
    )
}

/** Rows of [GrayscalePremiumTrendDto.list]: time, premium, Coinbase price, Binance price. */
@Composable
internal fun GrayscalePremiumDetailChart(
    chartData: GrayscalePremiumTrendDto,
    modifier: Modifier,
    premiumColor: Color,
    coinbaseColor: Color,
    binanceColor: Color,
    rangeType: String,
) {
    // A null list becomes empty, which leads to the no-data text in DetailVicoChart.
    val list = chartData.list.orEmpty()
    // Reads cell i of every row. A missing or non-numeric cell is plotted as 0.0 rather than
    // skipped: a row [5, 0.12] gives 0.12 for column 1 and 0.0 for columns 2 and 3.
    fun column(i: Int) = list.map { (it.getOrNull(i) as? Number)?.toDouble() ?: 0.0 }
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val highlight = remember { mutableStateOf<Int?>(null) }
    // Cell 1 (premium) uses the start scale. Cells 2 and 3 (the two exchange prices) share the end
    // scale.
    DetailVicoChart(
        modifier = modifier,
        series = listOf(
            DetailChartSeries(column(1), premiumColor),
            DetailChartSeries(column(2), coinbaseColor, endAxis = true),
            DetailChartSeries(column(3), binanceColor, endAxis = true),
        ),
        boxWidth = boxWidth,
        highlightIndex = highlight,
        pointerHandler = remember(list) { GrayscalePremiumDetailChartDragHandler(ChartStartAxisWidth, ChartEndAxisWidth, list, boxWidth, highlight) },
        highlightText = { i ->
            val row = list.getOrNull(i)
            "${formatChartDate((row?.getOrNull(0) as? Number)?.toLong(), rangeType)}  ${row?.drop(1)?.joinToString("  ") { (it as? Number)?.toDouble()?.chartText().orEmpty() }}"
        },
    )
}

/**
 * Values are clamped into the caller's axis bounds before plotting. With axisMin 0 and axisMax 2,
 * a ratio of 2.5 is drawn at 2. coerceIn throws if a minimum is greater than its maximum.
 */
@Composable
internal fun OIRatioDetailChart(
    chartPoints: List<OIChartDataPoint>,
    modifier: Modifier = Modifier,
    axisMin: Float,
    axisMax: Float,
    priceAxisMin: Float,
    priceAxisMax: Float,
) {
    // Shared with OIRatioDetailChartPointerHandler. Note its argument order: the points come
    // first, then the axis widths.
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val highlight = remember { mutableStateOf<Int?>(null) }
    // The label shows the unclamped ratios and priceDisplay. The date uses an empty range type, so
    // it takes the yyyy-MM-dd pattern.
    DetailVicoChart(
        modifier = modifier,
        series = listOf(
            DetailChartSeries(chartPoints.map { it.btcRatioValue.toDouble().coerceIn(axisMin.toDouble(), axisMax.toDouble()) }, PriceLineColor),
            DetailChartSeries(chartPoints.map { it.ethRatioValue.toDouble().coerceIn(axisMin.toDouble(), axisMax.toDouble()) }, IndexLineColor),
            DetailChartSeries(chartPoints.map { it.priceValue.toDouble().coerceIn(priceAxisMin.toDouble(), priceAxisMax.toDouble()) }, DalvovexColor.colors.text3, endAxis = true),
        ),
        boxWidth = boxWidth,
        highlightIndex = highlight,
        pointerHandler = remember(chartPoints) { OIRatioDetailChartPointerHandler(chartPoints, ChartStartAxisWidth, ChartEndAxisWidth, boxWidth, highlight) },
        highlightText = { i -> chartPoints.getOrNull(i)?.let { "${formatChartDate(it.timestamp, "")}  ${it.btcRatioValue}  ${it.ethRatioValue}  ${it.priceDisplay}" }.orEmpty() },
    )
}

/**
 * Total volume is drawn as columns on the start scale, and price as a faded line on the end scale.
 * There is no pointer handler, so nothing in this file moves the highlight.
 */
@Composable
internal fun CallPutBarDetailChart(items: List<ExpiryBarItem>, modifier: Modifier = Modifier) {
    // Passed in so the label reads this state. No boxWidth is passed, so DetailVicoChart keeps its
    // default one.
    val highlight = remember { mutableStateOf<Int?>(null) }
    DetailVicoChart(
        modifier = modifier,
        series = listOf(DetailChartSeries(items.map { it.price }, DalvovexColor.colors.text3.copy(alpha = 0.6f), endAxis = true)),
        columns = DetailChartSeries(items.map { it.totalVolume.toDouble() }, DalvovexColor.colors.up),
        highlightIndex = highlight,
        highlightText = { i -> items.getOrNull(i)?.let { "${it.expiryLabel}  ${it.totalVolume}" }.orEmpty() },
    )
}

/**
 * The bars are drawn at half the given alpha, and the line uses the end scale. Without a highlight
 * handler, the label line stays blank.
 */
@Composable
internal fun MonthlyBarDetailChart(
    modifier: Modifier,
    barData: List<Float>,
    lineData: List<Float>,
    barColor: Color,
    lineColor: Color,
) {
    // Float inputs are widened to Double because DetailChartSeries holds Double values.
    DetailVicoChart(
        modifier = modifier,
        series = listOf(DetailChartSeries(lineData.map { it.toDouble() }, lineColor, endAxis = true)),
        columns = DetailChartSeries(barData.map { it.toDouble() }, barColor.copy(alpha = 0.5f)),
    )
}

/**
 * Every exchange line goes on the start scale, so there is no end axis. An empty lines list shows
 * the no-data text.
 */
@Composable
internal fun ExchangeMultiLineDetailChart(lines: List<ExchangeOIMultiLine>, modifier: Modifier = Modifier) {
    // Each line keeps its own colour and is drawn solid.
    DetailVicoChart(
        modifier = modifier,
        series = lines.map { line -> DetailChartSeries(line.points.map { it.toDouble() }, line.color) },
    )
}

/** Date of a chart point: seconds or milliseconds; long ranges drop the time of day. */
internal fun formatChartDate(timestamp: Long?, rangeType: String): String {
    // A null, zero or negative timestamp gives an empty string, so a label built from it just
    // leaves that part blank.
    if (timestamp == null || timestamp <= 0L) return ""
    // Values below 100_000_000_000 are read as seconds and multiplied by 1000. So 1_700_000_000
    // becomes 1_700_000_000_000, while values from that bound up pass through as milliseconds.
    val millis = if (timestamp < 100_000_000_000L) timestamp * 1000 else timestamp
    // Only the exact keys "1d" and "24h" keep the time of day. Any other string, including "",
    // gives year-month-day.
    val pattern = if (rangeType == "1d" || rangeType == "24h") "MM-dd HH:mm" else "yyyy-MM-dd"
    // The format uses the US locale and the default time zone. A new formatter is built on each
    // call.
    return java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(java.util.Date(millis))
}

@Composable
internal fun DetailChartCard(content: @Composable () -> Unit) {
    // clip comes before background so the fill takes the rounded shape. The padding that follows
    // insets the content inside the fill.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(12.dp),
    ) { content() }
}
