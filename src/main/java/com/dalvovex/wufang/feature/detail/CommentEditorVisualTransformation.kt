/*
 * Colors atom ranges in the comment field's displayed text without changing its characters. filter
 * copies the incoming text and adds one color span for each valid atom, choosing the color by
 * kind. It returns the result with the identity offset mapping, so cursor positions match the raw
 * text.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class CommentEditorVisualTransformation(
    private val atoms: List<CommentEditorAtom>,
    private val userColor: Color,
    private val topicColor: Color,
    private val assetColor: Color,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val transformed = AnnotatedString.Builder(text)
        atoms.forEach { atom ->
            if (!atom.isValid(text.length)) return@forEach
            // Emoji atoms keep the default text color.
            val color = when (atom.kind) {
                CommentEditorAtomKind.User -> userColor
                CommentEditorAtomKind.Topic -> topicColor
                CommentEditorAtomKind.Asset -> assetColor
                CommentEditorAtomKind.Emoji -> null
            } ?: return@forEach
            transformed.addStyle(SpanStyle(color = color), atom.start, atom.end)
        }
        // Identity mapping fits because only styles are added and the text length stays the same.
        return TransformedText(transformed.toAnnotatedString(), OffsetMapping.Identity)
    }
}
