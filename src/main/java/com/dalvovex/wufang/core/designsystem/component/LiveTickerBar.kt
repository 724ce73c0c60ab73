/*
 * Draws a one-line live ticker strip with a brand-colored "LIVE" pin followed by endlessly
 * scrolling content, in two forms: LiveTickerBar scrolls one caller-built string, and
 * MarketLiveBar builds the scrolling row itself from a list of market items. Both share the same
 * layout: a full-width column with a faint top-to-bottom brand gradient, a content row padded from
 * the screen edge, and a 1dp divider underneath. The marquee gets whatever width the pin and gap
 * leave over.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.BreathingDot
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.market.sector.MarketLiveItem

/**
 * LIVE 信息条：品牌色 LIVE pin（呼吸点 + 文字）+ 单行 marquee 文案。
 *
 * - 文案由调用方拼好（如 `WUF/USDT 88.57%↑ · ETH 75.69K↑ · AI 300.41%↑ · …`）后整串滚动
 * - [modifier] 作用于内容行，可用于控制条高度
 * - 渐变底：从品牌色 4% → 透明
 */
@Composable
fun LiveTickerBar(
    text: String,
    modifier: Modifier = Modifier,
    pinText: String = "LIVE",
    pinTextColor: Color = brand500(),
) {
    // Empty text draws nothing, not even the pin or divider, so the bar takes no space.
    if (text.isEmpty()) return

    // The end offset is infinite on the y axis, so the gradient runs the column's full height,
    // fading from 4% brand color at the top to transparent at the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        brand500().copy(alpha = 0.04f),
                        Color.Transparent,
                    ),
                    start = Offset.Zero,
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                ),
            ),
    ) {
        // The caller's modifier applies only to this content row, not the outer column, so a
        // height set there sizes the row while the divider stays below it.
        Row(
            modifier = modifier.padding(
                start = screenHorizontalPadding,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot always uses the theme brand color; only the label color follows
                // pinTextColor.
                BreathingDot(
                    size = 6.dp,
                    color = DalvovexColor.colors.brand500,
                )
                Text(
                    text = pinText,
                    color = pinTextColor,
                    maxLines = 1,
                    style = DalvovexTypography.mix12M,
                )
            }
            // Fixed 10dp gap between the pin and the scrolling area.
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the marquee all the remaining row width; without it the text would
            // take its full measured width and push past the row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // basicMarquee only moves the text when it is wider than the box; shorter text
                // stays still at the start. It starts right away without needing focus, repeats
                // with no pause, and moves at 30dp per second.
                Text(
                    text = text,
                    modifier = Modifier.basicMarquee(
                        iterations = Int.MAX_VALUE,
                        animationMode = MarqueeAnimationMode.Immediately,
                        repeatDelayMillis = 0,
                        velocity = 30.dp,
                    ),
                    maxLines = 1,
                )
            }
        }
        // The 1dp divider sits under the content row, inside the gradient column.
        HorizontalDivider(
            thickness = 1.dp,
            color = divider(),
        )
    }
}

/** LIVE pin + 各币种行情串联滚动。 */
@Composable
fun MarketLiveBar(
    items: List<MarketLiveItem>,
    modifier: Modifier = Modifier.height(35.dp),
) {
    // An empty list draws nothing. The default modifier gives the row a 35dp height, so a caller
    // who passes its own modifier loses that height unless they set one.
    if (items.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        brand500().copy(alpha = 0.04f),
                        Color.Transparent,
                    ),
                    start = Offset.Zero,
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                ),
            ),
    ) {
        // Same layout as LiveTickerBar, but the pin label is fixed to "LIVE" in brand color.
        Row(
            modifier = modifier.padding(start = screenHorizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // LIVE pin
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot matches the one in LiveTickerBar: 6dp in theme brand color.
                BreathingDot(size = 6.dp, color = DalvovexColor.colors.brand500)
                Text(
                    text = "LIVE",
                    color = brand500(),
                    maxLines = 1,
                    style = DalvovexTypography.mix12M,
                )
            }
            // ticker：水平滚动的多币种行情
            Row(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f)
                    .basicMarquee(
                        iterations = Int.MAX_VALUE,
                        animationMode = MarqueeAnimationMode.Immediately,
                        repeatDelayMillis = 0,
                        velocity = 30.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Items are laid out in list order with 10dp between them. The whole row scrolls
                // as one strip, so adding items lengthens the loop instead of wrapping.
                items.forEach { item ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The symbol is bold in tx5; the price uses tx8 and is not bold, which
                        // sets the two apart.
                        Text(
                            text = item.symbol,
                            color = DalvovexColor.colors.tx5,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = item.price,
                            modifier = Modifier.padding(start = 4.dp),
                            color = DalvovexColor.colors.tx8,
                            fontSize = 11.sp,
                        )
                        // TrendText draws the change string at the same 11sp size, with the same
                        // 4dp gap as the price.
                        TrendText(
                            text = item.change,
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 11.sp,
                        )
                    }
                }
            }
        }
        // Closes the strip with the same 1dp divider as LiveTickerBar.
        HorizontalDivider(
            thickness = 1.dp,
            color = divider(),
        )
    }
}
