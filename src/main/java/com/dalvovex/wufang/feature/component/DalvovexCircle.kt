/*
 * Provides a gradient-filled circle and two pieces built around it: a row of overlapping initial
 * circles and a one-line text whose size is fitted to its width. The fitted size is kept in a
 * MutableState that fitAutoSizeText receives and the Text reads.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.fitAutoSizeText
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow

/** A circle of [size] filled with a vertical gradient of [colors], holding [content]. */
@Composable
fun DalvovexCircle(
    size: Dp,
    colors: List<Color>,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Clipping before the background limits the gradient to the circle; content is centred in it.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Brush.verticalGradient(colors)),
        contentAlignment = Alignment.Center,
        content = content,
    )
}

/**
 * The investors' initials as overlapping circles, at most three of them.
 */
@Composable
fun DalvoVexLogoOverlay(names: List<String>, modifier: Modifier = Modifier) {
    // At most three names are drawn; an empty list draws nothing.
    val shown = names.take(3)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Each circle shifts left by 4dp per index (0, -4, -8dp), so they overlap and later ones
        // draw on top; the offset moves only the drawing, so the row still measures 48dp for
        // three. The same colour passed twice gives a flat fill while giving the gradient the two
        // colours it needs.
        shown.forEachIndexed { index, name ->
            DalvovexCircle(
                size = 16.dp,
                colors = listOf(DalvovexColor.colors.surface3, DalvovexColor.colors.surface3),
                modifier = Modifier.offset(x = (-4 * index).dp),
            ) {
                // Only the first character of each name is shown; an empty name leaves the circle
                // blank.
                Text(text = name.take(1), style = DalvovexTypography.micro, color = DalvovexColor.colors.text1)
            }
        }
    }
}

/** One line of text that shrinks from [fontSize] until it fits its width. */
@Composable
fun DalvoVexAutoScaleText(
    text: String,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    fontWeight: FontWeight? = null,
) {
    val style = TextStyle(fontSize = fontSize, fontWeight = fontWeight)
    val textMeasurer = rememberTextMeasurer()
    // Keyed on text and fontSize, so a new text or base size starts again from fontSize.
    val scaledSize = remember(text, fontSize) { mutableStateOf(fontSize) }
    BoxWithConstraints(modifier = modifier) {
        val maxWidthPx = constraints.maxWidth
        // The fit is redone only when the text, base size or maximum width changes, not on every
        // recomposition; maxLines is not part of the key.
        remember(text, fontSize, maxWidthPx) {
            fitAutoSizeText(8.sp, style, text, maxWidthPx, textMeasurer, maxLines, scaledSize)
        }
        Text(
            text = text,
            color = color,
            style = style.copy(fontSize = scaledSize.value),
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
