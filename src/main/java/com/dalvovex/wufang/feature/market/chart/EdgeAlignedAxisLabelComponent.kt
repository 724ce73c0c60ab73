/*
 * Draws single-line axis labels that stay inside the chart layer. A label centred on x that would
 * cross the layer's left or right edge is moved to that edge and anchored so that it grows inward.
 * Outside a cartesian context the bounds are infinite, so labels draw as given.
 */
package com.dalvovex.wufang.feature.market.chart

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.patrykandpatrick.vico.compose.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.compose.common.DrawingContext
import com.patrykandpatrick.vico.compose.common.Insets
import com.patrykandpatrick.vico.compose.common.Position
import com.patrykandpatrick.vico.compose.common.component.TextComponent

import kotlin.math.ceil

internal class EdgeAlignedAxisLabelComponent(
    style: TextStyle
) : TextComponent(
    textStyle = style,
    lineCount = 1,
    textOverflow = TextOverflow.Ellipsis,
    padding = Insets(horizontal = 0.dp, vertical = 4.dp)
) {
    override fun draw(
        context: DrawingContext,
        text: CharSequence,
        x: Float,
        y: Float,
        horizontalPosition: Position.Horizontal,
        verticalPosition: Position.Vertical,
        maxWidth: Int,
        maxHeight: Int,
        rotationDegrees: Float
    ) {
        val cartesianContext = context as? CartesianDrawingContext
        // Measuring with a very large limit gives the label's natural width, and that width also
        // raises maxWidth below so the text is not cut short.
        val labelWidth = getWidth(context, text, 10000, 10000, rotationDegrees, false)
        // Example: x = 5 with a 40 px label gives a start of -15. With the layer's left edge at 0,
        // the label is drawn from x = 0.
        val distanceStart = x - labelWidth / 2f
        val distanceEnd = x + labelWidth / 2f
        val minX = cartesianContext?.layerBounds?.left ?: Float.NEGATIVE_INFINITY
        val maxX = cartesianContext?.layerBounds?.right ?: Float.POSITIVE_INFINITY
        val isStartExceeded = distanceStart < minX
        val isEndExceeded = distanceEnd > maxX
        super.draw(
            context = context,
            text = text,
            x = if (isStartExceeded) minX else if (isEndExceeded) maxX else x,
            y = y,
            horizontalPosition = when {
                // Picks the side that makes the text extend into the layer, mirrored for
                // right-to-left layouts.
                isStartExceeded -> if (context.isLtr) Position.Horizontal.End else Position.Horizontal.Start
                isEndExceeded -> if (context.isLtr) Position.Horizontal.Start else Position.Horizontal.End
                else -> horizontalPosition
            },
            verticalPosition = verticalPosition,
            maxWidth = maxWidth.coerceAtLeast(ceil(labelWidth).toInt()),
            maxHeight = maxHeight,
            rotationDegrees = rotationDegrees
        )
    }
}
