/*
 * Picks a fixed subset of x values as horizontal-axis labels for a Vico chart and hands them back
 * for drawing, guidelines and measurement. The label values are worked out once, when the object
 * is built, from the index helper. Drawing calls filter them to the visible range, while
 * measurement calls use the whole list. Both side margins share one capped half-label-width rule.
 */
package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.compose.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayerDimensions

/**
 * xValues are read by position, so labels follow the list order. An empty list gives no labels,
 * and the label methods then return null or an empty list.
 */
internal class FourLabelHorizontalAxisItemPlacer(
    xValues: List<Double>,
    private val reserveExtremeLabelWidth: Boolean = true,
    private val maximumLayerMargin: Float? = null,
) : HorizontalAxis.ItemPlacer {
    /**
     * getOrNull drops any index from fourLabelIndexes that falls outside xValues instead of
     * throwing, so fewer labels may result. Each index is truncated by toInt before the lookup.
     */
    private val labelValues = fourLabelIndexes(xValues.size).mapNotNull { index ->
        xValues.getOrNull(index.toInt())
    }

    /**
     * When reserveExtremeLabelWidth is false, both extreme-label methods return null, so the axis
     * gets no first or last label value to reserve room for.
     */
    override fun getFirstLabelValue(
        context: CartesianMeasuringContext,
        maxLabelWidth: Float,
    ): Double? = if (reserveExtremeLabelWidth) labelValues.firstOrNull() else null

    override fun getLastLabelValue(
        context: CartesianMeasuringContext,
        maxLabelWidth: Float,
    ): Double? = if (reserveExtremeLabelWidth) labelValues.lastOrNull() else null

    /**
     * Labels outside the visible x range are skipped, with both ends inclusive. For example,
     * labels 0, 10 and 20 with a visible range of 5..20 give 10 and 20.
     */
    override fun getLabelValues(
        context: CartesianDrawingContext,
        visibleXRange: ClosedFloatingPointRange<Double>,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double> = labelValues.filter { value ->
        value >= visibleXRange.start && value <= visibleXRange.endInclusive
    }

    /**
     * Measurement uses every label, not just the visible ones, so the measured size depends only
     * on the label set and not on the current scroll position.
     */
    override fun getWidthMeasurementLabelValues(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        fullXRange: ClosedFloatingPointRange<Double>,
    ): List<Double> = labelValues

    override fun getHeightMeasurementLabelValues(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double> = labelValues

    /**
     * Guideline positions match the drawn labels exactly, using the same inclusive visible-range
     * filter as getLabelValues.
     */
    override fun getLineValues(
        context: CartesianDrawingContext,
        visibleXRange: ClosedFloatingPointRange<Double>,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double> = labelValues.filter { value ->
        value >= visibleXRange.start && value <= visibleXRange.endInclusive
    }

    /**
     * The start and end margins are always equal, since both come from getLayerMargin.
     */
    override fun getStartLayerMargin(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        tickThickness: Float,
        maxLabelWidth: Float,
    ): Float = getLayerMargin(maxLabelWidth)

    override fun getEndLayerMargin(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        tickThickness: Float,
        maxLabelWidth: Float,
    ): Float = getLayerMargin(maxLabelWidth)

    /**
     * Returning false asks the axis not to shift the extreme lines.
     */
    override fun getShiftExtremeLines(context: CartesianDrawingContext): Boolean = false

    private fun getLayerMargin(maxLabelWidth: Float): Float {
        // Half the widest label leaves room for a label centred on an edge value, and
        // maximumLayerMargin caps it. For example, a width of 60 gives 30, or 20 when the cap is
        // 20, and a null cap leaves 30.
        val defaultMargin = maxLabelWidth / 2f
        return maximumLayerMargin?.let { defaultMargin.coerceAtMost(it) } ?: defaultMargin
    }
}
