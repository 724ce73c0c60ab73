package com.dalvovex.wufang.feature.market.chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChart
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.compose.cartesian.axis.Axis
import com.patrykandpatrick.vico.compose.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.candlestickSeries
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberCandlestickCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerVisibilityListener
import com.patrykandpatrick.vico.compose.common.data.ExtraStore
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

// Carries the visible price and volume axis ranges through the chart model extras.
internal val CoinVisibleAxisRangesKey = ExtraStore.Key<CoinVisibleAxisRanges>()
/**
 * The end-axis labels are drawn inside the plot, so this width only reserves a small gap at the
 * right edge rather than room for the labels.
 */
private val CoinPriceEndAxisInset = 8.dp

private val CoinCandleSpacing = 2.dp
/**
 * The line layer uses this as its point spacing, so each moving-average point lines up over the
 * candle with the same x. It stays in step if the candle width or gap changes.
 */
private val CoinCandlePointSpacing = CoinCandleWidth + CoinCandleSpacing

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
    // Remembered so the host keeps reading the same producer across recompositions.
    val modelProducer = remember { CartesianChartModelProducer() }

    // Any changed list or range reruns the transaction; unchanged keys leave the current model in
    // place.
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
        // Extras and series go in one transaction, so the stored ranges always arrive with the
        // data they describe.
        modelProducer.runTransaction {
            extras {
                it[CoinVisibleAxisRangesKey] = CoinVisibleAxisRanges(priceAxisRange, volumeAxisRange)
            }
            // Each list pairs by index with xValues.
            candlestickSeries(xValues, openValues, closeValues, lowValues, highValues)
            // The order ma7, ma30, ma200 picks the line style by series index in maProvider.
            lineSeries {
                series(xValues, ma7)
                series(xValues, ma30)
                series(xValues, ma200)
            }
        }
    }

    val labelComponent = rememberAxisLabelComponent(
        DalvovexTypography.number10.copy(color = text3Color()),
    )
    val guideline = MarketCapChartStyle.rememberGuideline()
    val candleProvider = rememberCoinCandleProvider()
    val maProvider = rememberMaLineProvider()
    // Remembered so the end axis and the chart built from it keep stable inputs.
    val priceFormatter = remember {
        CartesianValueFormatter { _, value, _ ->
            formatAxisUsd(value)
        }
    }

    // Both layers share one range provider, so candles and moving averages use the same price
    // scale.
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
 * A new chart is built only when a layer, axis, marker or listener instance changes.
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
            layers = layers,
            startAxis = startAxis,
            endAxis = endAxis,
            bottomAxis = bottomAxis,
            markerVisibilityListener = markerVisibilityListener,
            marker = marker,
            markerController = markerController,
        )
    }
