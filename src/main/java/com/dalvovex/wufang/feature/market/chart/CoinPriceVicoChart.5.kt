package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.compose.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.columnSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.data.ExtraStore
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager

private val CoinPriceEndAxisInset = 8.dp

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
    // The ranges are keys too, so a range change alone still publishes a new model.
    LaunchedEffect(xValues, greenVolumeValues, redVolumeValues, priceAxisRange, volumeAxisRange) {
        // The axis ranges are written in the same transaction as the columns, so every model
        // carries ranges that match its own series.
        modelProducer.runTransaction {
            extras { extraStore ->
                extraStore[CoinVisibleAxisRangesKey] = CoinVisibleAxisRanges(
                    priceAxisRange,
                    volumeAxisRange,
                )
            }
            // Green volumes go in series 0 and red in series 1. This order must match the column
            // provider, which styles the first series as positive and the second as negative.
            columnSeries {
                series(xValues, greenVolumeValues)
                series(xValues, redVolumeValues)
            }
        }
    }
    val axisLabelComponent = rememberEdgeAlignedChartAxisLabel()
    val columnProvider = rememberCoinColumnProvider(columnThickness)
    // Stacked merging piles both series at each x. A point is expected to hold its volume in only
    // one of the two lists.
    val layers = arrayOf(
        rememberColumnCartesianLayer(
            columnProvider = columnProvider,
            columnCollectionSpacing = (pointSpacing - columnThickness).coerceAtLeast(0.dp),
            mergeMode = { ColumnCartesianLayer.MergeMode.Stacked },
            rangeProvider = CoinVolumeAxisRangeProvider,
        ),
    )
    // The start axis takes no width and draws nothing, so the columns begin at the chart edge.
    val startAxis = VerticalAxis.rememberStart(
        line = null,
        label = null,
        tick = null,
        guideline = null,
        size = BaseAxis.Size.Fixed(0.dp),
    )
    // The end axis draws nothing and only reserves a fixed empty strip of CoinPriceEndAxisInset.
    val endAxis = VerticalAxis.rememberEnd(
        line = null,
        label = null,
        tick = null,
        guideline = null,
        size = BaseAxis.Size.Fixed(CoinPriceEndAxisInset),
    )
    // The placer is rebuilt only when the x values change.
    val bottomAxisItemPlacer = remember(xValues) {
        CoinFourLabelHorizontalAxisItemPlacer(xValues)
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
    // Animations are off, so each new model is drawn at once.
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
    // The area fill is anchored at areaFillMinY rather than zero, fading from 28% alpha at the
    // line to transparent.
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
    val line = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(lineColor)),
        stroke = LineCartesianLayer.LineStroke.Continuous(thickness = 1.6.dp),
        areaFill = areaFill,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    return LineCartesianLayer.LineProvider.series(line)
}

internal val CoinVisibleAxisRangesKey = ExtraStore.Key<CoinVisibleAxisRanges>()
