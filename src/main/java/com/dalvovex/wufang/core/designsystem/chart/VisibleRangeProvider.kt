/*
 * Pins a Vico cartesian layer's Y bounds to a range from the caller, ignoring the data's own minY
 * and maxY.
 */
package com.dalvovex.wufang.core.designsystem.chart

import com.patrykandpatrick.vico.compose.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.compose.common.data.ExtraStore
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Y 轴范围取自 [getYRange]，X 轴范围沿用默认实现。
 */
class VisibleRangeProvider(
    private val getYRange: () -> ClosedFloatingPointRange<Double>,
) : CartesianLayerRangeProvider {
    /**
     * getYRange is called separately for the minimum and the maximum, so each bound reflects the
     * range at the moment it is read.
     */
    override fun getMinY(minY: Double, maxY: Double, extraStore: ExtraStore): Double =
        getYRange().start
    override fun getMaxY(minY: Double, maxY: Double, extraStore: ExtraStore): Double =
        getYRange().endInclusive
}
