/*
 * Two Compose drawing helpers: gradientBrush builds a linear gradient whose end offset is
 * infinite, which Compose resolves to the bottom-right corner of whatever area it fills, and
 * dashedBorder paints a dashed rounded-rectangle outline behind a composable's content.
 */
package com.dalvovex.wufang.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 辅助函数：渐变画笔
fun gradientBrush(colors: List<Color>) = Brush.linearGradient(
    colors = colors,
    start = Offset.Zero,
    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
)

/**
 * Drawn in drawBehind, so the dashes sit under the content, and the stroke is centred on the
 * bounds' edge, leaving half its width outside the layout size.
 */
fun Modifier.dashedBorder(
    color: Color = Color.Black,
    strokeWidth: Dp = 1.dp,
    cornerRadius: Dp = 0.dp,
    dashLength: Dp = 8.dp,
    gapLength: Dp = 4.dp
) = this.drawBehind {
    val strokePx = strokeWidth.toPx()
    // Alternating on/off lengths: with the defaults, an 8dp dash then a 4dp gap, repeated; the
    // phase of 0 starts the path with a dash.
    val intervals = floatArrayOf(dashLength.toPx(), gapLength.toPx())
    val pathEffect = PathEffect.dashPathEffect(intervals, 0f)
    drawRoundRect(
        color = color,
        topLeft = Offset.Zero,
        size = size,
        cornerRadius = CornerRadius(cornerRadius.toPx()),
        style = Stroke(width = strokePx, pathEffect = pathEffect)
    )
}
