/*
 * Renders a card that shows open-interest figures for one prediction-market platform at a time,
 * with arrow buttons to cycle through the platforms and a bar chart of the selected platform's
 * daily entries. OpenContractsChartCard owns the selected index as remembered state.
 * OIPlatformCarousel reads that index and reports a new one through its arrow callback, and the
 * card then passes the selected platform's list to OIBarChart. PlatformOIBadge shows the name,
 * total and change text for the chosen platform. The chart draws its bars with Compose drawing
 * calls and its text through the native canvas with android.graphics.Paint.
 */
package com.dalvovex.wufang.feature.chance

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PredictionMarketOIDailyDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketOIPlatformDto
import kotlin.math.min

/**
 * 一张卡内含：标题 + 可左右切换的平台 Carousel + 该平台 OI 柱状图。
 * 卡壳子样式：surface1 + RR14 +12 左右 padding + 顶14 底8。
 */
@Composable
fun OpenContractsChartCard(
    data: List<PredictionMarketOIPlatformDto>?,
    modifier: Modifier = Modifier
) {
    // Null lists and null entries are dropped, and when nothing is left the card emits no UI at
    // all instead of an empty shell.
    val platforms = data?.filterNotNull().orEmpty()
    if (platforms.isEmpty()) return

    // The selection is keyed on the platform count, so it resets to 0 whenever the count changes,
    // which keeps platforms[index] in range if the list shrinks; a list with new contents but the
    // same size keeps the current index.
    var index by remember(platforms.size) { mutableIntStateOf(0) }
    val colors = DalvovexColor.colors

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(horizontal = 12.dp)
            .padding(top = 14.dp, bottom = 8.dp)
    ) {
        // 标题 + 小字注
        Row(verticalAlignment = Alignment.Bottom) {
            // Both texts align by baseline, so the title and the smaller "(24h)" note sit on one
            // text line despite their different sizes.
            Text(
                text = stringResource(R.string.open_interest_title),
                style = DalvovexTypography.cn14R,
                color = colors.tx5,
                modifier = Modifier.alignByBaseline()
            )
            Text(
                text = "(24h)",
                style = DalvovexTypography.en10R,
                color = colors.tx8,
                modifier = Modifier.alignByBaseline()
            )
        }
        Spacer(Modifier.height(14.dp))

        // 平台切换条
        OIPlatformCarousel(
            currentIndex = index,
            platforms = platforms,
            arrow = { index = it }
        )
        Spacer(Modifier.height(4.dp))

        // 柱状图
        OIBarChart(
            data = platforms[index].list,
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
        )
        Spacer(Modifier.height(10.dp))
    }
}

// MARK: - Platform Carousel

@Composable
private fun OIPlatformCarousel(
    currentIndex: Int,
    platforms: List<PredictionMarketOIPlatformDto>,
    arrow: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Arrows appear only when there are at least two platforms; with a single platform the
            // badge sits alone in the row.
            if (platforms.size > 1) {
                // Going back wraps around: with 3 platforms, index 0 becomes 2.
                Arrow(onClick = {
                    val prev = if (currentIndex == 0) platforms.size - 1 else currentIndex - 1
                    arrow(prev)
                }) {
                    Text(
                        text = "‹",
                        style = DalvovexTypography.number14,
                        color = DalvovexColor.colors.tx8
                    )
                }
                Spacer(Modifier.width(8.dp))
            }
            // The weight makes the badge take all the space between the arrows, so the arrows stay
            // at the edges while the badge stays centred.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                PlatformOIBadge(platforms[currentIndex])
            }
            if (platforms.size > 1) {
                Spacer(Modifier.width(8.dp))
                // Going forward wraps with modulo: with 3 platforms, (2 + 1) % 3 gives 0.
                Arrow(onClick = {
                    val next = (currentIndex + 1) % platforms.size
                    arrow(next)
                }) {
                    Text(
                        text = "›",
                        style = DalvovexTypography.number14,
                        color = DalvovexColor.colors.tx8
                    )
                }
            }
        }
        Spacer(Modifier.height(6.dp))
    }
}

/** 单个平台的 OI 标签（CN12 平台名 + NUMBER14 总量文本 + MIX12 变化百分比） */
@Composable
fun PlatformOIBadge(platform: PredictionMarketOIPlatformDto) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "${platform.platformName}: ",
                style = DalvovexTypography.cn12M,
                color = DalvovexColor.colors.text1
            )
            Text(
                text = platform.latestOpenInterestText,
                style = DalvovexTypography.number14,
                color = colors.text1
            )
            // The change is shown only when its text is non-blank. Its colour comes from the
            // numeric percent, not the text, so 0 counts as up and uses brand500, while a value
            // such as -2.5 uses the fixed colour.
            if (platform.latestOpenInterestPercentText.isNotBlank()) {
                Spacer(Modifier.width(6.dp))
                val isUp = platform.latestOpenInterestPercent >= 0
                Text(
                    text = platform.latestOpenInterestPercentText,
                    style = DalvovexTypography.mix12R,
                    color = if (isUp) colors.brand500 else Color(0xFFFF3B5C)
                )
            }
        }
    }
}

/**
 * A 24dp circular, bordered tap target. Passing indication = null removes the press feedback, and
 * the remembered interaction source is the one clickable receives.
 */
@Composable
private fun Arrow(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .size(24.dp)
            .clip(CircleShape)
            .border(1.dp, DalvovexColor.colors.border, CircleShape),
        contentAlignment = Alignment.Center,
        content = content
    )
}

// MARK: - OI Bar Chart（Compose Canvas 版）

@Composable
private fun OIBarChart(
    data: List<PredictionMarketOIDailyDto>,
    modifier: Modifier = Modifier
) {
    val colors = DalvovexColor.colors
    val mutedColor = colors.text2.toArgb()
    val brand300 = colors.brand500.toArgb()
    // Clipping keeps any text or bar that overshoots inside the card's chart area.
    Box(modifier = modifier.clipToBounds()) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val labelHeightTop = 22.dp.toPx()
            val labelHeightBottom = 22.dp.toPx()
            val horizontalInset = 12.dp.toPx()
            // A 22dp band is reserved above the bars for value text and one below for axis labels,
            // with 12dp inset on each side; a 120dp-tall box leaves 76dp of chart height.
            val chartWidth = size.width - horizontalInset - horizontalInset
            val chartHeight = size.height - labelHeightTop - labelHeightBottom
            // Nothing is drawn for empty data or when the reserved bands and insets use up the
            // whole box.
            if (data.isEmpty() || chartHeight <= 0f || chartWidth <= 0f) return@Canvas

            val normalizedValues = data.map { it.value.toFloat() }
            // The maximum is at least 1, so an all-zero series divides by 1 and draws minimal bars
            // instead of dividing by zero.
            val maxValue = (normalizedValues.maxOrNull() ?: 1f).coerceAtLeast(1f)
            // The tallest bar fills 90% of the chart height, which leaves room for its value text
            // above it inside the top band.
            val barAreaHeight = chartHeight * 0.9f
            // Each entry gets an equal slot. The bar is 60% of the slot, capped at 18dp: a 300px
            // chart with 10 entries gives 30px slots and bars of at most 18px.
            val barSpacing = chartWidth / data.size
            val barWidth = min(barSpacing * 0.60f, 18.dp.toPx())
            val lastIndex = data.size - 1

            // The paints differ only in colour, and they are rebuilt on every draw pass from
            // colours read during composition.
            val paintMuted = Paint().apply {
                color = mutedColor
                textSize = 9.dp.toPx()
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }
            val paintBrand = Paint().apply {
                color = brand300
                textSize = 9.dp.toPx()
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }
            val paintLabel = Paint().apply {
                color = mutedColor
                textSize = 9.dp.toPx()
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }
            val paintLabelBrand = Paint().apply {
                color = colors.brand500.toArgb()
                textSize = 9.dp.toPx()
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }

            normalizedValues.forEachIndexed { index, value ->
                val barHeight = (value / maxValue) * barAreaHeight
                // The bar is centred in its slot: with a 12px inset and 30px slots, index 0
                // centres at 12 + 0 + 15 = 27px.
                val centerX = horizontalInset + index * barSpacing + barSpacing / 2f
                val barLeft = centerX - barWidth / 2f
                // Bars grow upward from the baseline at labelHeightTop + chartHeight.
                val barTop = labelHeightTop + chartHeight - barHeight

                // The gradient spans from each bar's own top to the shared baseline, so every bar
                // fades the same way whatever its height. The height is forced to at least 1px, so
                // zero values still show a thin bar.
                drawRoundRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            colors.brand500.copy(alpha = 0.88f),
                            colors.brand500.copy(alpha = 0.42f)
                        ),
                        startY = barTop,
                        endY = labelHeightTop + chartHeight
                    ),
                    topLeft = Offset(barLeft, barTop),
                    size = Size(barWidth, barHeight.coerceAtLeast(1f)),
                    cornerRadius = CornerRadius(1.dp.toPx(), 1.dp.toPx())
                )

                // Only the final entry's value and label use the brand colour; all other entries
                // use the muted colour.
                val paintForText = if (index == lastIndex) paintBrand else paintMuted
                // The value text's baseline sits 5dp above the bar top and is centred on the bar
                // because the paint aligns text to the centre.
                drawContext.canvas.nativeCanvas.drawText(
                    data[index].valueText,
                    centerX,
                    barTop - 5.dp.toPx(),
                    paintForText
                )
                val paintForLabel = if (index == lastIndex) paintLabelBrand else paintLabel
                // The axis label's baseline sits 14dp below the chart baseline, inside the 22dp
                // bottom band.
                drawContext.canvas.nativeCanvas.drawText(
                    data[index].label,
                    centerX,
                    labelHeightTop + chartHeight + 14.dp.toPx(),
                    paintForLabel
                )
            }
        }
    }
}
