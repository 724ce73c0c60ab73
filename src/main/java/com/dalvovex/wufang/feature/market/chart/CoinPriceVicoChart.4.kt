package com.dalvovex.wufang.feature.market.chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.compose.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerVisibilityListener
import com.patrykandpatrick.vico.compose.common.data.ExtraStore
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun CoinLinePriceChart(
    xValues: List<Double>,
    closeValues: List<Double>,
    priceAxisRange: CoinAxisRange,
    volumeAxisRange: CoinAxisRange,
    lineColor: Color,
    marker: CartesianMarker?,
    markerController: CartesianMarkerController?,
    markerVisibilityListener: CartesianMarkerVisibilityListener?,
    scrollState: VicoScrollState,
    zoomState: VicoZoomState,
    modifier: Modifier = Modifier,
) {
    // Remembered without keys, so one producer lives as long as this call site and new data
    // arrives through transactions instead of a new producer.
    val modelProducer = remember { CartesianChartModelProducer() }
    // Keyed on every input that reaches the model, so a change to either list or either range
    // reruns the transaction.
    LaunchedEffect(xValues, closeValues, priceAxisRange, volumeAxisRange) {
        modelProducer.runTransaction {
            // Stored in the same transaction as the series, so the axis ranges and the points they
            // bound always update together.
            extras { extraStore ->
                extraStore[CoinVisibleAxisRangesKey] =
                    CoinVisibleAxisRanges(priceAxisRange, volumeAxisRange)
            }
            lineSeries {
                // Pairs x and close values by index.
                series(xValues, closeValues)
            }
        }
    }

    val endAxisLabel = rememberAxisLabelComponent(
        style = DalvovexTypography.number10.copy(color = text3Color()),
    )
    val endAxisGuideline = MarketCapChartStyle.rememberGuideline()
    val lineProvider = rememberPriceLineProvider(lineColor, priceAxisRange.minY)
    val endAxisValueFormatter =
        remember {
            CartesianValueFormatter { _, value, _ -> formatAxisUsd(value) }
        }
    // The start axis is fixed at zero width, so the plot reaches the left edge; only the end axis
    // shows labels.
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
                    labelPosition = VerticalAxis.HorizontalLabelPosition.Inside,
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
    // A null animation spec applies each new model at once, without animating between values.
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
 * End axis labels are drawn inside the plot, so this narrow fixed width is all the axis reserves.
 */
private val CoinPriceEndAxisInset = 8.dp
private val CoinLinePointSpacing = 32.dp
/**
 * Private, so only code in this file can write or read the ranges.
 */
private val CoinVisibleAxisRangesKey = ExtraStore.Key<CoinVisibleAxisRanges>()
