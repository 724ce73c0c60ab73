/*
 * Wraps the markdown composable from the compose-markdowntext library, with defaults taken from
 * the MaterialTheme typography and color scheme. Its only logic merges an explicit text color into
 * the style before delegating. Every other argument is passed through unchanged. Truncation
 * defaults to on exactly when maxLines is set to anything other than Int.MAX_VALUE.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun MarkdownText(
    markdown: String, modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    linkColor: Color = MaterialTheme.colorScheme.primary,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    maxLines: Int = Int.MAX_VALUE,
    truncateOnTextOverflow: Boolean = maxLines != Int.MAX_VALUE,
    isTextSelectable: Boolean = false,
    textSelectionColors: TextSelectionColors? = null,
    onClick: (() -> Unit)? = null,
    onLinkClicked: ((String) -> Unit)? = null
) {

    // With Unspecified, the style's own color is kept. Otherwise copy overrides only the color, so
    // Color.Red with bodyLarge keeps bodyLarge's size and weight but renders in red.
    val textStyle = if (color == Color.Unspecified) {
        style
    } else {
        style.copy(color = color)
    }
    // 用库默认
    dev.jeziellago.compose.markdowntext.MarkdownText(
        markdown = markdown,
        modifier = modifier,
        linkColor = linkColor,
        truncateOnTextOverflow = truncateOnTextOverflow,
        maxLines = maxLines,
        isTextSelectable = isTextSelectable,
        textSelectionColors = textSelectionColors,
        style = textStyle,
        onClick = onClick,
        onLinkClicked = onLinkClicked
    )
}
