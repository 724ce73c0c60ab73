/*
 * Small building blocks for the information pages: legend colours, logos that fall back to text, a
 * pulsing live dot, slotted and loading cards, shrinking text, a close button, a detail top bar
 * and a divider. The widgets share nothing but the theme colours and typography they read at each
 * call. The two logos stack an image over their text in one Box. Each pulsing widget runs its own
 * infinite transition. Most of them apply the caller's modifier first, so caller sizing sits
 * outside their own clip and background.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.noRippleClickable

/** The solid legend colours (L36 to L45) that lists hand out to their rows in turn. */
@Composable
fun getLegendColors(): List<Color> {
    // The list is built on every call from the current theme colours, so it follows a theme
    // change; its ten entries are what getLegendColor wraps over.
    val colors = DalvovexColor.colors
    return listOf(
        colors.l36, colors.l37, colors.l38, colors.l39, colors.l40,
        colors.l41, colors.l42, colors.l43, colors.l44, colors.l45,
    )
}

/** The legend colour of a row; the index wraps over the list, negative ones included. */
@Composable
fun getLegendColor(index: Int): Color {
    val colors = getLegendColors()
    // mod, unlike %, never gives a negative result: with ten colours, index 12 picks l38 and index
    // -1 picks l45.
    return colors[index.mod(colors.size)]
}

/**
 * A round logo: the image when [logo] is set, else [text] on [color].
 */
@Composable
fun DalvovexLogo(
    modifier: Modifier = Modifier,
    text: String,
    logo: String?,
    color: Color,
    style: TextStyle = DalvovexTypography.micro,
) {
    // Clipping comes before the background, so the fill is round; no size is set here, so it must
    // come from modifier.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color),
        contentAlignment = Alignment.Center,
    ) {
        // Only the first character is shown, and an empty text shows nothing; it stays composed
        // even when a logo is given.
        Text(text = text.take(1), style = style, color = Color.White, maxLines = 1)
        if (!logo.isNullOrBlank()) {
            // Later children of a Box are drawn above earlier ones, so the image sits over the
            // letter and fills the same circle.
            DalvoVexAsyncImage(model = logo, modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * A square logo with rounded corners: the image when [imageUrl] is set, else [fallbackText] on
 * [fallbackBrush] (or [accentColor] without one).
 */
@Composable
fun DalvovexRoundLogo(
    size: Dp,
    fallbackText: String,
    imageUrl: String?,
    accentColor: Color,
    modifier: Modifier = Modifier,
    fallbackBrush: Brush? = null,
    shape: Shape = RoundedCornerShape(size / 4),
    textStyle: TextStyle = DalvovexTypography.micro,
) {
    // The default shape rounds the corners by a quarter of size, so a 40.dp logo gets 10.dp
    // corners; a non-null fallbackBrush is used instead of accentColor, never both.
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .then(if (fallbackBrush != null) Modifier.background(fallbackBrush) else Modifier.background(accentColor)),
        contentAlignment = Alignment.Center,
    ) {
        // Unlike DalvovexLogo, the whole fallbackText is drawn, limited to one line.
        Text(text = fallbackText, style = textStyle, color = Color.White, maxLines = 1)
        if (!imageUrl.isNullOrBlank()) {
            // The image gets the same shape as the box, so its corners match the clip.
            DalvoVexAsyncImage(model = imageUrl, modifier = Modifier.fillMaxSize(), shape = shape)
        }
    }
}

/** A dot that slowly grows and fades, marking something live. */
@Composable
fun BreathingDot(
    modifier: Modifier = Modifier,
    size: Dp = 6.dp,
    color: Color = DalvovexColor.colors.up,
) {
    val transition = rememberInfiniteTransition(label = "breathingDot")
    // The value runs from 0.6 to 1 in 900 ms and back again, so one full breath takes 1800 ms.
    val fraction by transition.animateFloat(
        initialValue = 0.6f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "breathingDotFraction",
    )
    // Scale and alpha share one value, so at its smallest the dot is drawn at 60% size and 60%
    // opacity; scaling changes only the drawing, not the laid-out size.
    Box(
        modifier = modifier
            .size(size)
            .scale(fraction)
            .alpha(fraction)
            .clip(CircleShape)
            .background(color),
    )
}

/**
 * A card of three slots: [head], [content] and [foot], with a divider under the head when
 * [showDivider] is set.
 */
@Composable
fun HeadFootCard(
    modifier: Modifier = Modifier,
    head: @Composable () -> Unit = {},
    showDivider: Boolean = false,
    content: @Composable () -> Unit = {},
    foot: @Composable () -> Unit = {},
) {
    // The slots stack top to bottom in this order, and the default empty lambdas emit nothing.
    Column(modifier = modifier) {
        head()
        if (showDivider) {
            HorizontalDivider(thickness = 0.5.dp, color = DalvovexColor.colors.divider)
        }
        content()
        foot()
    }
}

/** Shows [content], covered by a pulsing placeholder while [loading]. */
@Composable
fun BaseLoadCard(
    loading: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // While loading, content is not composed at all and the placeholder takes its place, so the
    // card's extent then comes from modifier and the incoming constraints, not from content.
    Box(modifier = modifier) {
        if (loading) {
            // The transition exists only in the loading branch, so it leaves composition once
            // loading turns false.
            val transition = rememberInfiniteTransition(label = "baseLoadCard")
            // Alpha moves between 0.3 and 0.8 over 800 ms and back, so the surface colour is never
            // fully hidden or fully opaque.
            val alpha by transition.animateFloat(
                initialValue = 0.3f,
                targetValue = 0.8f,
                animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
                label = "baseLoadCardAlpha",
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha)
                    .background(DalvovexColor.colors.surface3),
            )
        } else {
            content()
        }
    }
}

/** One line of text whose size shrinks, down to [minFontSize], until it fits the width. */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = DalvovexColor.colors.text1,
    style: TextStyle = DalvovexTypography.body,
    maxLines: Int = 1,
    minFontSize: TextUnit = 8.sp,
) {
    val textMeasurer = rememberTextMeasurer()
    // Keyed on text and style only: a new text or style resets the size to style.fontSize, while a
    // width change starts from whatever size the last fit left.
    val fontSize = remember(text, style) { mutableStateOf(style.fontSize) }
    BoxWithConstraints(modifier = modifier) {
        val maxWidthPx = constraints.maxWidth
        // The fit runs during composition and reruns only when text, style or width changes;
        // fitAutoSizeText is handed the state holder, and the Text below reads fontSize.value, so
        // what is left there is the size drawn.
        remember(text, style, maxWidthPx) {
            fitAutoSizeText(minFontSize, style, text, maxWidthPx, textMeasurer, maxLines, fontSize)
        }
        // The ellipsis still cuts the text if it does not fit at the size it ends with.
        Text(
            text = text,
            color = color,
            style = style.copy(fontSize = fontSize.value),
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The round close button of the popups. */
@Composable
fun PopupCloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole 28.dp circle is the tap target, not just the 16.dp icon.
    Box(
        modifier = modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(DalvovexColor.colors.surface2)
            .noRippleClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = DalvovexColor.colors.text2,
            modifier = Modifier.size(16.dp),
        )
    }
}

/** The top bar of the detail pages: a back arrow on the left and [trailing] on the right. */
@Composable
fun DetailTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = screenHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the 24.dp arrow is clickable, not the whole bar.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = DalvovexColor.colors.text1,
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable(onClick = onBackClick),
        )
        // The weighted empty Box takes all free width, pushing trailing to the right edge.
        Box(modifier = Modifier.weight(1f))
        trailing()
    }
}

/** The thin full-width divider of the information pages. */
@Composable
fun DalvoVexHorizontalDivider(modifier: Modifier = Modifier) {
    // Same thickness and colour as the divider inside HeadFootCard.
    HorizontalDivider(modifier = modifier, thickness = 0.5.dp, color = DalvovexColor.colors.divider)
}
