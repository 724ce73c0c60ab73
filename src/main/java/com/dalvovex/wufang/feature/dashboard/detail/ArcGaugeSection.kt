/*
 * Draws a half-circle gauge for an index on a 0..100 scale. When `zones` is not empty it supplies
 * the colored arc segments, otherwise `defaultZones` does. A needle points at `indexValue`, the
 * number and the matching zone label sit at the arc's center, and a legend below repeats each
 * zone's color and label. Ranges and labels are paired by list position, so the arc, the label
 * lookup and the legend all depend on both lists sharing one index order.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.DashboardDetailZoneDto

/**
 * No clamping is done on `indexValue`, so the needle angle and the zone lookups use the raw value
 * as given.
 */
@Composable
fun ArcGaugeSection(
    indexValue: Int,
    phaseText: String? = null,
    zones: List<DashboardDetailZoneDto>,
    defaultZones: List<Triple<Int, Int, Color>> = emptyList(),
    defaultLabels: List<String> = emptyList(),
) {
    val c = DalvovexColor.colors
    // Each API zone takes its fallback color from `defaultZones` at the same index, or `text3`
    // when there is no default at that index.
    val zoneRanges = if (zones.isNotEmpty()) {
        zones.mapIndexed { i, z ->
            val fallback = defaultZones.getOrNull(i)?.third ?: c.text3
            // the neutral gray from the API means "no color", so the default is used instead
            val apiColor = z.color?.let { parseColor(it) }.takeIf { it != null && it != Color(0xFF6B6B78) } ?: fallback
            // A missing bound becomes 0 or 100, so a zone with neither bound spans the whole
            // gauge.
            Triple(z.min ?: 0, z.max ?: 100, apiColor)
        }
    } else defaultZones
    // Labels come from the same source that was chosen for the ranges, which keeps index i of both
    // lists on one zone; a missing title becomes an empty label.
    val zoneLabels = if (zones.isNotEmpty()) {
        zones.map { it.title ?: "" }
    } else defaultLabels
    // The first zone whose inclusive range holds the value wins, so with zones 0..40 and 40..70 a
    // value of 40 takes the first zone's label. A blank result falls back to `phaseText`, then to
    // an empty string.
    val labelMatch = zoneRanges.mapIndexedNotNull { i, (min, max, _) ->
        if (indexValue in min..max) zoneLabels.getOrNull(i) else null
    }.firstOrNull()?.takeIf { it.isNotBlank() } ?: phaseText ?: ""
    // The number's color uses the same first-match rule, falling back to `text1` when no zone
    // contains the value.
    val arcColor = zoneRanges.firstOrNull { (min, max, _) -> indexValue in min..max }?.third ?: c.text1
    val needleColor = Color.White

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(c.surface1).padding(horizontal = 20.dp).padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
                Canvas(modifier = Modifier.fillMaxWidth().aspectRatio(2f)) {
                    // With a 400x200 canvas (aspect ratio 2), `sw` is 24 and `radius` is 160 - 12
                    // = 148. The center is at (200, 200) on the bottom edge, so only the upper
                    // half circle shows.
                    val sw = size.height * 0.12f
                    val radius = size.width / 2f * 0.80f - sw / 2f
                    val cx = size.width / 2f
                    val cy = size.height

                    val topLeft = androidx.compose.ui.geometry.Offset(cx - radius, cy - radius)
                    val arcSize = androidx.compose.ui.geometry.Size(radius * 2, radius * 2)

                    // 分段弧：每段独立颜色，butt 方头
                    for ((sMin, sMax, segColor) in zoneRanges) {
                        // Compose angles run clockwise from 3 o'clock, so 180 is the left end. A
                        // zone of 40..70 therefore starts at 252 degrees and sweeps 54.
                        drawArc(segColor, 180f + sMin / 100f * 180f, (sMax - sMin) / 100f * 180f, false, topLeft, arcSize, style = Stroke(width = sw, cap = androidx.compose.ui.graphics.StrokeCap.Butt))
                    }

                    // needle line from center, 0..100 mapped onto the upper half circle
                    val needleAngleRad = Math.toRadians((indexValue * 1.8 + 180).toDouble())
                    val nx = cx + radius * kotlin.math.cos(needleAngleRad).toFloat()
                    val ny = cy + radius * kotlin.math.sin(needleAngleRad).toFloat()
                    drawLine(needleColor, androidx.compose.ui.geometry.Offset(cx, cy), androidx.compose.ui.geometry.Offset(nx, ny), strokeWidth = 3.dp.toPx(), cap = androidx.compose.ui.graphics.StrokeCap.Round)

                    // center dot
                    drawCircle(Color.White, 8.dp.toPx(), androidx.compose.ui.geometry.Offset(cx, cy))
                }
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("$indexValue", color = arcColor, fontSize = 48.sp, fontWeight = FontWeight.Bold)
                    Text(labelMatch, color = c.text3, fontSize = 14.sp, fontWeight = FontWeight.Medium, modifier = Modifier.offset(y = (-10).dp))
                }
            }
            // scale labels centered under the arc ends
            Spacer(modifier = Modifier.height(4.dp))
            Box(modifier = Modifier.fillMaxWidth(0.74f), contentAlignment = Alignment.TopStart) {
                // Each label is shifted by half its own width so that its center, not its edge,
                // sits on the box edge.
                Text("0", color = c.text3, fontSize = 10.sp, modifier = Modifier.align(Alignment.CenterStart).graphicsLayer { translationX = -(size.width / 2f) })
                Text("100", color = c.text3, fontSize = 10.sp, modifier = Modifier.align(Alignment.CenterEnd).graphicsLayer { translationX = size.width / 2f })
            }
            Spacer(modifier = Modifier.height(12.dp))
            // legend
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                zoneRanges.forEachIndexed { i, (_, _, segColor) ->
                    if (i > 0) {
                        // Gaps go only between entries, never before the first one.
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    Box(modifier = Modifier.size(8.dp).background(segColor, RoundedCornerShape(2.dp)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(zoneLabels.getOrNull(i) ?: "", color = c.text3, fontSize = 10.sp)
                }
            }
        }
    }
}
