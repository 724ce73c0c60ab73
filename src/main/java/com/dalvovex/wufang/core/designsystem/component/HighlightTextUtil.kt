/*
 * Builds styled text in which only the first case-insensitive match of a keyword is colored, and
 * the rest stays plain.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

fun buildHighlightString(
    text: String,
    keyword: String,
    highlightColor: Color
): AnnotatedString {
    return buildAnnotatedString {
        // An empty keyword would match at index 0 with zero length, so it returns the text
        // unstyled.
        if (keyword.isEmpty()) {
            append(text)
            return@buildAnnotatedString
        }
        // For "Hello World" and "wor", the index is 6, giving plain "Hello ", colored "Wor" in the
        // text's own casing, then plain "ld".
        val index = text.indexOf(keyword, ignoreCase = true)
        if (index != -1) {
            append(text.substring(0, index))
            withStyle(style = SpanStyle(color = highlightColor)) {
                append(text.substring(index, index + keyword.length))
            }
            append(text.substring(index + keyword.length))
        } else {
            append(text)
        }
    }
}
