/*
 * Draws a radar chart on a Canvas, with a text column laid over its centre. A local point function
 * turns an item index and a fraction of the radius into a position: the first axis points straight
 * up and the rest follow clockwise at equal angles. The canvas draws three guide rings, then the
 * filled value polygon, then one label per axis just outside the outer ring. Each label is kept
 * inside the canvas.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** One axis of the radar chart: its label, the value shown beside it and its 0..100 value. */
data class RadarScoreItem(
    val label: String,
    val valueText: String,
    val value: Float,
    val color: Color,
)

/**
 * A radar chart: one axis per item, [ringSize] as the full scale, the values filled with a
 * gradient from [startColor] to [endColor], and the score ([intersectionValue]) in the middle.
 */
@Composable
fun RadarScoreChart(
    items: List<RadarScoreItem>,
    intersectionValue: String,
    trainingText: String,
    modifier: Modifier = Modifier,
    centerGap: Dp = 3.dp,
    ringGap: Dp = 30.dp,
    ringSize: Float = 100f,
    ringColor: Color = Color.White.copy(alpha = 0.06f),
    startColor: Color = brand500(),
    endColor: Color = brand500().copy(alpha = 0.18f),
    indicatorLabelColor: Color = text1Color(),
    centerLabelColor: Color = text1Color(),
    centerScoreColor: Color = text1Color(),
    indicatorLabelTextStyle: TextStyle = TextStyle.Default,
    centerLabelTextStyle: TextStyle = TextStyle.Default,
    centerScoreTextStyle: TextStyle = TextStyle.Default,
    showCenterScore: Boolean = true,
) {
    val textMeasurer = rememberTextMeasurer()
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // With no items the canvas draws nothing, but the centre text below still shows.
            if (items.isEmpty()) return@Canvas
            val center = Offset(size.width / 2, size.height / 2)
            // Half the shorter side, less half of ringGap, leaves a margin for labels: a 200 by
            // 160 px canvas with ringGap at 30 px gives 80 − 15 = 65 px.
            val radius = min(size.width, size.height) / 2 - ringGap.toPx() / 2
            fun point(index: Int, fraction: Float): Offset {
                // Screen y grows downward, so starting at −π/2 puts index 0 at the top, and larger
                // angles go clockwise; with five items the axes sit 72° apart.
                val angle = -PI / 2 + 2 * PI * index / items.size
                return Offset(
                    center.x + (radius * fraction * cos(angle)).toFloat(),
                    center.y + (radius * fraction * sin(angle)).toFloat(),
                )
            }
            // The rings sit at one, two and three thirds of the radius; with fewer than three
            // items they collapse to a point or a line.
            for (ring in 1..3) {
                val path = Path()
                items.indices.forEach { index ->
                    val p = point(index, ring / 3f)
                    if (index == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
                }
                path.close()
                drawPath(path, ringColor, style = Stroke(width = 1.dp.toPx()))
            }
            val valuePath = Path()
            // Each value is taken against ringSize and clamped: 75 of 100 reaches three quarters
            // of the radius, 130 sits on the outer ring, and a negative value sits at the centre.
            items.forEachIndexed { index, item ->
                val p = point(index, (item.value / ringSize).coerceIn(0f, 1f))
                if (index == 0) valuePath.moveTo(p.x, p.y) else valuePath.lineTo(p.x, p.y)
            }
            valuePath.close()
            // endColor is listed first, so the fill is endColor at the centre and blends to
            // startColor at the outer ring.
            drawPath(valuePath, Brush.radialGradient(listOf(endColor, startColor), center, radius))
            // A fraction of 1 + centerGap/radius puts each label's centre exactly centerGap beyond
            // the outer ring.
            items.forEachIndexed { index, item ->
                val p = point(index, 1f + centerGap.toPx() / radius)
                val layout = textMeasurer.measure(
                    "${item.label} ${item.valueText}",
                    indicatorLabelTextStyle.copy(color = indicatorLabelColor),
                )
                // coerceAtLeast(0f) keeps the range valid when a label is wider or taller than the
                // canvas, since coerceIn throws on an empty range; such a label is pinned to the
                // left or top edge.
                drawText(
                    layout,
                    topLeft = Offset(
                        (p.x - layout.size.width / 2).coerceIn(0f, (size.width - layout.size.width).coerceAtLeast(0f)),
                        (p.y - layout.size.height / 2).coerceIn(0f, (size.height - layout.size.height).coerceAtLeast(0f)),
                    ),
                )
            }
        }
        if (showCenterScore) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = intersectionValue, style = centerScoreTextStyle, color = centerScoreColor)
                // When trainingText is empty, the label line is left out rather than drawn empty.
                if (trainingText.isNotEmpty()) {
                    Text(text = trainingText, style = centerLabelTextStyle, color = centerLabelColor)
                }
            }
        }
    }
}
