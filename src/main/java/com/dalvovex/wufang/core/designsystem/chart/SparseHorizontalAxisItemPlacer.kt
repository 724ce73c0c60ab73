/*
 * Places X-axis labels and grid lines for a Vico horizontal axis at a sparse set of item indexes
 * that is fixed at construction. When keepExtremeLabelsInChart is set, getLabelValues shifts the
 * first and last labels inward by half their measured width, converted to x units, and drops
 * middle labels that would overlap them. That pass also stores the shifted edge values.
 * getLabelIndex reads those stored values to map a drawn value back to index 0 or the last index,
 * so it only recognises shifted edges after a label pass has run.
 */
package com.dalvovex.wufang.core.designsystem.chart

import androidx.compose.ui.unit.Dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.compose.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayerDimensions
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

internal class SparseHorizontalAxisItemPlacer(
    itemCount: Int,
    private val startLayerMargin: Dp,
    private val endLayerMargin: Dp,
    private val keepExtremeLabelsInChart: Boolean,
    private val firstLabelWidth: Float,
    private val lastLabelWidth: Float,
) : HorizontalAxis.ItemPlacer {

    /**
     * Indexes from sparseLabelIndexes, kept as doubles because Vico positions labels by x value.
     */
    private val labelValues = sparseLabelIndexes(itemCount).map { it.toDouble() }
    private val lastLabelIndex = (itemCount - 1).coerceAtLeast(0)
    /**
     * Written by getDrawableLabelValues on every pass and read by getLabelIndex, so these are the
     * edge values most recently handed to the axis.
     */
    private var firstDrawableLabelValue: Double? = labelValues.firstOrNull()
    private var lastDrawableLabelValue: Double? = labelValues.lastOrNull()

    fun getLabelIndex(value: Double): Int {
        val firstValue = firstDrawableLabelValue
        // A tolerance of 1e-6 is used because the shifted edge is a computed double. For example,
        // 1.0 maps back to index 0 rather than rounding to 1.
        if (firstValue != null && abs(value - firstValue) <= 1e-6) {
            return 0
        }

        val lastValue = lastDrawableLabelValue
        if (lastValue != null && abs(value - lastValue) <= 1e-6) {
            return lastLabelIndex
        }

        // Unshifted middle values are whole indexes, so rounding only removes floating error.
        return value.roundToInt()
    }

    /**
     * Returns null when edge labels are kept, so the edges are not pinned at the raw first and
     * last indexes that would later be shifted.
     */
    override fun getFirstLabelValue(
        context: CartesianMeasuringContext,
        maxLabelWidth: Float,
    ): Double? = if (keepExtremeLabelsInChart) null else labelValues.firstOrNull()

    override fun getLastLabelValue(
        context: CartesianMeasuringContext,
        maxLabelWidth: Float,
    ): Double? = if (keepExtremeLabelsInChart) null else labelValues.lastOrNull()

    override fun getLabelValues(
        context: CartesianDrawingContext,
        visibleXRange: ClosedFloatingPointRange<Double>,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double> {
        return getDrawableLabelValues(context, maxLabelWidth)
            .filter { it in visibleXRange }
    }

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
     * Grid lines use the unshifted values, so they stay on the data points even when edge labels
     * move.
     */
    override fun getLineValues(
        context: CartesianDrawingContext,
        visibleXRange: ClosedFloatingPointRange<Double>,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double>? = labelValues.filter { it in visibleXRange }

    /**
     * The Dp margins are converted to pixels with the measuring context's density.
     */
    override fun getStartLayerMargin(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        tickThickness: Float,
        maxLabelWidth: Float,
    ): Float = context.run { startLayerMargin.pixels }

    override fun getEndLayerMargin(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        tickThickness: Float,
        maxLabelWidth: Float,
    ): Float = context.run { endLayerMargin.pixels }

    override fun getShiftExtremeLines(context: CartesianDrawingContext): Boolean = false

    private fun getDrawableLabelValues(
        context: CartesianDrawingContext,
        maxLabelWidth: Float,
    ): List<Double> {
        firstDrawableLabelValue = labelValues.firstOrNull()
        lastDrawableLabelValue = labelValues.lastOrNull()
        // With no shifting needed, or no width to measure, the raw indexes are returned and the
        // stored edges stay unshifted.
        if (!keepExtremeLabelsInChart || labelValues.size <= 1 || maxLabelWidth <= 0f) {
            return labelValues
        }

        val xSpacing = context.layerDimensions.xSpacing.takeIf { it > 0f } ?: return labelValues
        val xStep = context.ranges.xStep.takeIf { it > 0.0 } ?: return labelValues
        // Converts the pixel width to x units. For example, a 40 px label with 20 px spacing and
        // xStep 1 gives 2.0.
        val firstHalfLabelRange = firstLabelWidth.toDouble() / xSpacing * xStep
        val lastHalfLabelRange = lastLabelWidth.toDouble() / xSpacing * xStep
        // Moves the first label inward by half its width, so in that example 0 becomes 1.0.
        val labelSafeStart = labelValues.first() + firstHalfLabelRange / 2.0
        val labelSafeEnd = labelValues.last() - lastHalfLabelRange / 2.0
        firstDrawableLabelValue = labelSafeStart
        lastDrawableLabelValue = labelSafeEnd

        return buildList {
            add(labelSafeStart)
            // A middle label is kept only if it is at least one full label width from each shifted
            // edge; with the start at 1.0, that means 3 or more.
            labelValues.drop(1).dropLast(1).forEach { value ->
                val fitsAfterStart = value - labelSafeStart >= firstHalfLabelRange
                val fitsBeforeEnd = labelSafeEnd - value >= lastHalfLabelRange
                if (fitsAfterStart && fitsBeforeEnd) add(value)
            }
            add(labelSafeEnd)
        }
    }
}
