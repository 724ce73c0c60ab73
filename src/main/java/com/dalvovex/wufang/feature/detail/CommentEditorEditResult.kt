/*
 * Pairs an edited text field value with its atom list.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.ui.text.input.TextFieldValue

internal data class CommentEditorEditResult(
    val value: TextFieldValue,
    val atoms: List<CommentEditorAtom>,
)
