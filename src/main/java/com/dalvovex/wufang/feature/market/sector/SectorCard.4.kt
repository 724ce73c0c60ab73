package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.feature.home.information.text1Color

internal val SectorRadarEdgePadding = 22.dp
internal val SectorRadarMinRadius = 9.dp
internal val SectorRadarMaxRadius = 20.dp

private fun DrawScope.drawSectorRotationRadar(
    bubbles: List<Pair<SectorRadarBubble, Color>>,
    labelColor: Color,
    measurer: TextMeasurer,
    topColor: Color,
    bottomColor: Color,
    axisColor: Color,
) {
    val centerX = size.width / 2f
    val centerY = size.height / 2f
    val safePadding = SectorRadarEdgePadding.toPx()
    val minBubbleRadiusPx = SectorRadarMinRadius.toPx()
    val maxBubbleRadiusPx = SectorRadarMaxRadius.toPx()
    // 右上与左下象限的渐变底色
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(topColor.copy(alpha = 0.06f), topColor.copy(alpha = 0f)),
            startY = 0f,
            endY = centerY,
        ),
        topLeft = Offset(centerX, 0f),
        size = Size(centerX, centerY),
    )
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(bottomColor.copy(alpha = 0f), bottomColor.copy(alpha = 0.06f)),
            startY = centerY,
            endY = size.height,
        ),
        topLeft = Offset(0f, centerY),
        size = Size(centerX, centerY),
    )
    // Axes are drawn after the gradients so the fills never cover them.
    drawLine(
        color = axisColor,
        start = Offset(0f, centerY),
        end = Offset(size.width, centerY),
        strokeWidth = 1f,
    )
    drawLine(
        color = axisColor,
        start = Offset(centerX, 0f),
        end = Offset(centerX, size.height),
        strokeWidth = 1f,
    )
    // Radius grows with changePct, so drawing from highest to lowest paints big bubbles first and
    // keeps smaller ones visible on top.
    bubbles
        .sortedByDescending { it.first.changePct }
        .forEach { (bubble, color) ->
            val center = bubble.center(chartSize = size, edgePadding = safePadding)
            val radiusPx = bubble.radius(
                minRadius = minBubbleRadiusPx,
                maxRadius = maxBubbleRadiusPx,
            )
            drawCircle(
                color = color.copy(alpha = 0.18f),
                radius = radiusPx,
                center = center,
            )
            drawCircle(
                color = color,
                radius = radiusPx,
                center = center,
                style = Stroke(width = 1.5.dp.toPx()),
            )
            // Uses shortName unless it is empty or whitespace, then falls back to name.
            val label = bubble.item.shortName.ifBlank { bubble.item.name }.radarLabel()
            val labelLayout = measurer.measure(
                text = label,
                style = TextStyle(
                    color = labelColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            // Centers the label on the bubble; a wide label can spill past the circle.
            drawText(
                textLayoutResult = labelLayout,
                topLeft = Offset(
                    center.x - labelLayout.size.width / 2f,
                    center.y - labelLayout.size.height / 2f,
                ),
            )
        }
}

private fun SectorRadarBubble.center(chartSize: Size, edgePadding: Float): Offset {
    // The bubble's center is scaled as a fraction of the chart size, then kept edgePadding away
    // from every edge.
    val x = center.x * chartSize.width
    val y = center.y * chartSize.height
    // coerceIn throws when the upper bound is below the lower, so max() keeps the range valid.
    // With width 40 and padding 22, 40 - 22 = 18, so the range collapses to 22..22 and x is pinned
    // at 22.
    val boundedX = x.coerceIn(edgePadding, max(edgePadding, chartSize.width - edgePadding))
    val boundedY = y.coerceIn(edgePadding, max(edgePadding, chartSize.height - edgePadding))
    return Offset(boundedX, boundedY)
}

private fun SectorRadarBubble.radius(minRadius: Float, maxRadius: Float): Float {
    // max(0.01f, …) avoids dividing by zero when radiusMinPct equals radiusMaxPct. The clamp gives
    // out-of-range changePct the min or max radius. With a range of 0..10, changePct 5 gives ratio
    // 0.5, so radii 9..20 yield 14.5.
    val ratio = ((changePct - radiusMinPct) / max(0.01f, radiusMaxPct - radiusMinPct))
        .coerceIn(0f, 1f)
    return minRadius + ratio * (maxRadius - minRadius)
}

/**
 * Longer labels are cut to their first maxLength characters with no ellipsis.
 */
private fun String.radarLabel(maxLength: Int = 4): String =
    if (length <= maxLength) this else take(maxLength)

@Composable
private fun SectorRadarLegend() {
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        RadarLegendDot(color = StockRed, text = "上涨")
        RadarLegendDot(color = StockGreen, text = "下跌")
        RadarLegendDot(color = StockGray, text = "平盘")
    }
}

/** 热门板块卡片，展示涨幅排行。 */
@Composable
fun HotSectorRankCard(
    items: List<PlateBoardDto>,
    modifier: Modifier = Modifier,
    onSectorClick: (PlateBoardDto) -> Unit = {},
) {
    // With no items, nothing is emitted, not even the header row.
    if (items.isEmpty()) return
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(top = 2.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.hardcoded_cn_2255),
            color = text1Color(),
            style = DalvovexTypography.mix14S,
        )
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rank is 1-based and follows the caller's list order; nothing is sorted here.
        items.forEachIndexed { index, item ->
            HotSectorRankRow(
                rank = index + 1,
                item = item,
                onClick = { onSectorClick(item) },
            )
        }
    }
}

@Composable
private fun HotSectorRankRow(rank: Int, item: PlateBoardDto, onClick: () -> Unit) {
    DalvovexCard(
        modifier = Modifier.fillMaxWidth(),
        fillMaxSize = false,
        enableClick = true,
        onClick = onClick,
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
    ) {
    }
}
