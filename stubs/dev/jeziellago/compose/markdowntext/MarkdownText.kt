// Stand-in for the MarkdownText composable of the compose-markdown library (dev.jeziellago.compose.markdowntext),
// which no library on the class path provides. It draws the markdown source as plain text: no markdown
// rendering, no link detection. Only the parameters core/designsystem/component/MarkdownText.kt passes exist.
package dev.jeziellago.compose.markdowntext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    linkColor: Color = Color.Unspecified,
    truncateOnTextOverflow: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    isTextSelectable: Boolean = false,
    textSelectionColors: TextSelectionColors? = null,
    style: TextStyle = TextStyle.Default,
    onClick: (() -> Unit)? = null,
    onLinkClicked: ((String) -> Unit)? = null,
) {
    val text = @Composable {
        Text(
            text = markdown,
            modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
            style = style,
            maxLines = maxLines,
            overflow = if (truncateOnTextOverflow) TextOverflow.Ellipsis else TextOverflow.Clip,
        )
    }
    if (!isTextSelectable) {
        text()
        return
    }
    CompositionLocalProvider(LocalTextSelectionColors provides (textSelectionColors ?: LocalTextSelectionColors.current)) {
        SelectionContainer { text() }
    }
}
