/*
 * Builds a speech-bubble outline for Compose: a triangular arrow pointing up from the top edge,
 * above a rounded rectangle that fills the rest of the bounds. On each call the Dp settings are
 * turned into pixels with the given density, and both pieces go into one path returned as a
 * generic outline. Layout direction is ignored, so the arrow is always placed from the left edge.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal class BubbleShape(
    private val arrowWidth: Dp = 8.dp,
    private val arrowHeight: Dp = 6.dp,
    private val arrowCenterX: Dp = 12.dp,
    private val radius: Dp = 8.dp
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val arrowWidthPx = with(density) { arrowWidth.toPx() }
        val arrowHeightPx = with(density) { arrowHeight.toPx() }
        val arrowCenterXPx = with(density) { arrowCenterX.toPx() }
        val radiusPx = with(density) { radius.toPx() }

        val path = Path().apply {
            // The arrow's base sits at y = arrowHeight, level with the rectangle's top. With the
            // defaults at density 1, the base runs from x 8 to 16 under a tip at (12, 0).
            val arrowLeft = arrowCenterXPx - arrowWidthPx / 2
            val arrowTop = arrowHeightPx
            moveTo(arrowLeft, arrowTop)
            lineTo(arrowCenterXPx, 0f)
            lineTo(arrowCenterXPx + arrowWidthPx / 2, arrowTop)

            val bubbleTop = arrowHeightPx
            val cr = CornerRadius(radiusPx)
            // The rectangle starts below the arrow, so the arrow alone takes the top arrowHeight
            // pixels.
            addRoundRect(
                RoundRect(
                    left = 0f,
                    top = bubbleTop,
                    right = size.width,
                    bottom = size.height,
                    topLeftCornerRadius = cr,
                    topRightCornerRadius = cr,
                    bottomRightCornerRadius = cr,
                    bottomLeftCornerRadius = cr
                )
            )
        }
        return Outline.Generic(path)
    }
}
