/*
 * Holds one chart line's label, colour and points, plus optional area fill and dash pattern, which
 * defaults to 3 dp dashes and 4 dp gaps.
 */
package com.dalvovex.wufang.core.designsystem.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DalvoVexLineChartSeries(
    val label: String,
    val color: Color,
    val points: List<ChartPoint>,
    val showAreaFill: Boolean = false,
    val dashed: Boolean = false,
    val dashLength: Dp = 3.dp,
    val gapLength: Dp = 4.dp,
)
