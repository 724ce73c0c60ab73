/*
 * Draws a static analysis card for the search feature. It shows a rounded panel with a
 * gradient-and-glow background, a header row, two paragraphs of mixed-style rich text, a wrapping
 * row of three action chips and a disclaimer line. AiAnalysisCard is the only public entry point:
 * it stacks the private header, button and disclaimer helpers top to bottom in one Column and
 * hands its three click lambdas straight to the chips. Apart from one remembered interaction
 * source per chip, nothing is held between recompositions; every pass redraws from the parameters
 * and theme colors.
 */
package com.dalvovex.wufang.feature.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text2Color

/**
 * Only title and time come from the caller, and the body paragraphs are built from fixed resources
 * and literals, so nothing below the header changes with arguments. Every callback defaults to an
 * empty lambda, so the chips react to taps but do nothing unless handlers are passed.
 */
@Composable
fun AiAnalysisCard(
    modifier: Modifier = Modifier,
    title: String = "HYPE 解锁影响",
    time: String = "02:14",
    onExpandClick: () -> Unit = {},
    onAskClick: () -> Unit = {},
    onChartClick: () -> Unit = {}
) {
    // One shape is shared by clip and border so the 1 dp outline follows the same 16 dp corners
    // the background is cut to.
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here: clip precedes the gradient so its rects are trimmed to the
    // rounded shape, border paints over the background, and padding comes last so it insets only
    // the content, not the background or outline.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .cardGradientBackground()
            .border(1.dp, brand500().copy(alpha = 0.25f), shape)
            .padding(12.dp)
    ) {
        AiAnalysisHeader(title = title, time = time)
        Column(
            modifier = Modifier.padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Plain resource strings alternate with bold spans; the outer tx7 color reaches only
            // the unstyled runs, because each SpanStyle color overrides it, and the bracketed
            // reference numbers get their own semibold tx35 span.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.hardcoded_cn_3354))
                    withStyle(SpanStyle(color =  DalvovexColor.colors.tx5 , fontWeight = FontWeight.Bold)) {
                        append("Hyperliquid (HYPE)")
                    }
                    append(stringResource(R.string.hardcoded_cn_3355))
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx16, fontWeight = FontWeight.Bold)) {
                        append("2025-11-29")
                    }
                    append(stringResource(R.string.hardcoded_cn_3356))
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx5, fontWeight = FontWeight.Bold)) {
                        append(stringResource(R.string.hardcoded_cn_3357))
                    }
                    append(stringResource(R.string.hardcoded_cn_3358))
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx5, fontWeight = FontWeight.Bold)) {
                        append("$112亿")
                    }
                    append(")")
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx35, fontWeight = FontWeight.SemiBold)) {
                        append("[1][3]")
                    }
                    append("。")
                },
                color = DalvovexColor.colors.tx7,
                style = DalvovexTypography.mix12R,
                lineHeight = 19.sp
            )

            // The negative figure is colored tx11 and the positive one tx10, each followed by a
            // bracketed reference span, and a final resource string closes the paragraph.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.hardcoded_cn_3359))
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx11, fontWeight = FontWeight.Bold)) {
                        append("-22.4%")
                    }
                    append(stringResource(R.string.hardcoded_cn_3360))
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx35, fontWeight = FontWeight.SemiBold)) {
                        append("[2]")
                    }
                    append(stringResource(R.string.hardcoded_cn_3361))
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx10, fontWeight = FontWeight.Bold)) {
                        append("+$2.1亿")
                    }
                    withStyle(SpanStyle(color = DalvovexColor.colors.tx35, fontWeight = FontWeight.SemiBold)) {
                        append("[5]")
                    }
                    append(stringResource(R.string.hardcoded_cn_3362))
                },
                color = DalvovexColor.colors.tx7,
                style = DalvovexTypography.mix12R,
                lineHeight = 19.sp
            )
        }

        // The top padding sits outside the divider's drawing, giving 12 dp of space between the
        // paragraphs and the line.
        HorizontalDivider(
            modifier = Modifier.padding(top = 12.dp),
            thickness = 1.dp,
            color = DalvovexColor.colors.divider
        )

        // When the card is too narrow for all three chips, FlowRow wraps the remainder to a new
        // line, keeping 8 dp of spacing both across and down.
        FlowRow(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AiActionButton(
                text = stringResource(R.string.hardcoded_cn_2274),
                icon = R.mipmap.ic_search_arrow,
                onClick = onExpandClick
            )
            AiActionButton(
                text = stringResource(R.string.hardcoded_cn_2275),
                icon = R.drawable.ic_item_msg,
                onClick = onAskClick
            )
            AiActionButton(
                text = stringResource(R.string.hardcoded_cn_2276),
                icon = R.mipmap.ic_search_chart,
                onClick = onChartClick
            )
        }

        // The disclaimer receives its top spacing through the modifier parameter rather than a
        // Spacer.
        AiDisclaimer(modifier = Modifier.padding(top = 10.dp))
    }
}
// Diagonal linear gradient with a radial glow spreading from the top-left corner.
@Composable
private fun Modifier.cardGradientBackground(
    lineColor1: Color = surface2Color(),
    lineColor2: Color = surface1Color(),
    radialColor1: Color = brand500().copy(alpha = 0.10f),
    radialColor2: Color = Color.Transparent
): Modifier {
    // Both brushes depend on size, so they are built inside drawWithCache, which recreates them
    // when the size or read state changes instead of on every draw.
    return drawWithCache {
        // The line runs from (0.63w, 0) to (0.37w, h), nearly vertical with a slight leftward
        // tilt; for a 300×200 card that is (189, 0) to (111, 200). Before 7.74% and after 92.26%
        // of its length the colors stay solid.
        val lineBrush = Brush.linearGradient(
            0.0774f to lineColor1,
            0.9226f to lineColor2,
            start = Offset(size.width * 0.63f, 0f),
            end = Offset(size.width * 0.37f, size.height)
        )
        // The glow is centered on the top-left corner with radius max(1.2w, h), and it is fully
        // transparent from 55% of that radius outward. For a 300×200 card the radius is max(360,
        // 200) = 360, so the tint fades out 198 px from the corner.
        val radialBrush = Brush.radialGradient(
            0.00f to radialColor1,
            0.55f to radialColor2,
            center = Offset.Zero,
            radius = maxOf(size.width * 1.2f, size.height)
        )

        // onDrawBehind paints beneath the Column's children; the linear rect goes first so the
        // translucent radial rect overlays it.
        onDrawBehind {
            drawRect(brush = lineBrush)
            drawRect(brush = radialBrush)
        }
    }
}

@Composable
private fun AiAnalysisHeader(title: String, time: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping to a circle before the background keeps the tx35-to-tx1 gradient inside the 28
        // dp disc; with no offsets given, the gradient runs corner to corner across the box.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf( DalvovexColor.colors.tx35, DalvovexColor.colors.tx1))),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Outlined.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint =  DalvovexColor.colors.tx4
            )
        }
        // weight(1f) gives the title all leftover width, which pushes the time text to the right
        // edge; the caller's title is appended in a bold span after a fixed resource prefix.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.hardcoded_cn_3363))
                withStyle(SpanStyle(color =  DalvovexColor.colors.tx5, fontWeight = FontWeight.Bold)) {
                    append(title)
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            style = DalvovexTypography.mix14S,
            color = DalvovexColor.colors.tx5
        )
        Text(text = time, style = DalvovexTypography.number10, color =  DalvovexColor.colors.tx8)
    }
}

/**
 * indication = null drops the ripple, so taps show no visual feedback. The interaction source is
 * remembered so the same instance survives recomposition.
 */
@Composable
private fun AiActionButton(text: String, @DrawableRes icon: Int, onClick: () -> Unit) {
    // The shared 7 dp shape keeps the clip, the filled background and the border outline aligned.
    val shape = RoundedCornerShape(7.dp)
    Row(
        modifier = Modifier
            .clip(shape)
            .background(surface2Color())
            .border(1.dp, borderColor(), shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // painterResource accepts both the mipmap and drawable ids the card passes in; the icon
        // and label share text2Color so they read as one unit.
        Icon(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(11.dp), tint = text2Color())
        Spacer(modifier = Modifier.width(3.dp))
        Text(text = text, style = DalvovexTypography.mix12M, color = text2Color())
    }
}

@Composable
private fun AiDisclaimer(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxWidth, so padding passed in from the card is kept
    // and the row still spans the full width.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.mipmap.ic_search_filter),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint =  DalvovexColor.colors.tx8
        )
        // The 5 dp gap separates the 13 dp icon from the disclaimer text, both tinted tx8.
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.hardcoded_cn_2277),
            style = DalvovexTypography.mix11R,
            color =  DalvovexColor.colors.tx8
        )
    }
}
