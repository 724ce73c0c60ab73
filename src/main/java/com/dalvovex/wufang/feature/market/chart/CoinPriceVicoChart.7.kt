package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.util.PriceUtil
import kotlin.math.roundToInt

@Composable
private fun CoinMarkerOverlayContent(
    density: Density,
    target: CoinChartMarkerTarget,
    lineColor: Color,
    markerColor: Color,
    ringColor: Color,
    width: Dp,
    height: Dp,
    gap: Dp,
    mode: CoinPriceChartMode,
    point: CoinPriceChartPoint,
    changeText: String,
    volumeText: String,
    boxScope: BoxWithConstraintsScope,
) {
    // Box bounds are read outside the offset lambda and converted to pixels to match the canvas
    // coordinates.
    val maxWidthPx = with(density) { boxScope.maxWidth.toPx() }
    val maxHeightPx = with(density) { boxScope.maxHeight.toPx() }

    Canvas(
        modifier = with(boxScope) { Modifier.matchParentSize() }
    ) {
        // Clamped so the marker stays drawn on the canvas. The tooltip offset below uses the
        // unclamped target coordinates.
        val markerX = target.canvasX.coerceIn(0f, size.width)
        val markerY = target.canvasY.coerceIn(0f, size.height)

        // Dashed guide runs from 4dp below the top to 24dp above the bottom.
        drawLine(
            color = lineColor.copy(alpha = 0.5f),
            start = Offset(markerX, 4.dp.toPx()),
            end = Offset(markerX, size.height - 24.dp.toPx()),
            strokeWidth = 0.8.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx())),
        )
        // Drawn in order halo, ring, dot, so each later circle covers the centre of the one
        // before.
        drawCircle(
            color = markerColor.copy(alpha = 0.24f),
            radius = 8.dp.toPx(),
            center = Offset(markerX, markerY),
        )
        drawCircle(
            color = ringColor,
            radius = 3.8.dp.toPx(),
            center = Offset(markerX, markerY),
        )
        drawCircle(
            color = markerColor,
            radius = 1.8.dp.toPx(),
            center = Offset(markerX, markerY),
        )
    }

    Box(
        modifier = Modifier
            .offset {
                with(density) {
                    val tooltipWidthPx = width.toPx()
                    val tooltipHeightPx = height.toPx()
                    val gapPx = gap.toPx()
                    // Minimum distance in pixels kept from the top and bottom edges
                    val safeGap = 4f

                    // Centres the tooltip on the marker, then clamps it inside the box. The upper
                    // bound is floored at 0 because coerceIn throws when max < min, which happens
                    // if the tooltip is wider than the box. Example: canvasX 20, width 120 gives
                    // -40, clamped to 0.
                    val left = (target.canvasX - tooltipWidthPx / 2f)
                        .coerceIn(0f, (maxWidthPx - tooltipWidthPx).coerceAtLeast(0f))
                    // Place the tooltip above the marker, or below it when there is no room above
                    val preferredTop = target.canvasY - tooltipHeightPx - gapPx
                    // Below-marker fallback is capped so the tooltip's bottom stays safeGap above
                    // the box edge. The trailing coerceAtLeast wins when the box is shorter than
                    // the tooltip, pinning it to the top.
                    val top = if (preferredTop < safeGap) {
                        (target.canvasY + gapPx).coerceAtMost(maxHeightPx - tooltipHeightPx - safeGap)
                    } else {
                        preferredTop
                    }.coerceAtLeast(safeGap)

                    IntOffset(left.roundToInt(), top.roundToInt())
                }
            }
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(7.dp))
            .background(surface2Color())
            .border(1.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(7.dp))
            .padding(horizontal = 8.dp, vertical = 7.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (mode == CoinPriceChartMode.Candle) {
            CoinCandleTooltip(point = point)
        } else {
            // The point's own volume is preferred, and volumeText is used only when it is null.
            CoinLineTooltip(
                point = point,
                changeText = changeText,
                volumeText = point.volume?.let { it.formatCompactUsd() } ?: volumeText,
            )
        }
    }
}

@Composable
private fun CoinLineTooltip(
    point: CoinPriceChartPoint,
    changeText: String,
    volumeText: String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = point.time,
            color = text2Color(),
            maxLines = 1,
            style = DalvovexTypography.number10,
        )
        Spacer(modifier = Modifier.height(6.dp))
        CoinTooltipRow(
            stringResource(R.string.hardcoded_common_price),
            PriceUtil.formatDoublePrice(point.close),
            text1Color(),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Falls back to changeText when the point's own text is blank. A flat close (close ==
        // open) is coloured as a rise.
        CoinTooltipRow(
            stringResource(R.string.hardcoded_common_change_percent),
            point.intradayChangePercentText().ifBlank { changeText },
            TrendTextColorManager.currentColorFor(point.close >= point.open),
        )
        Spacer(modifier = Modifier.height(4.dp))
        CoinTooltipRow(
            stringResource(R.string.hardcoded_cn_2218),
            volumeText,
            text1Color(),
        )
    }
}
