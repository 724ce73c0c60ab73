/*
 * Holds one slice's value and fill colour for the donut chart.
 */
package com.dalvovex.wufang.core.designsystem.chart

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class DalvoVexPieSlice(
    val value: Number,
    val color: Color,
)
