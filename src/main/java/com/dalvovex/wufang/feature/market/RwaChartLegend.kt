/*
 * One Rwa chart legend entry of name, value, share and color, visible only within this file.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

private data class RwaChartLegend(
    val name: String,
    val value: String,
    val share: String,
    val color: Color,
)
