/*
 * Holds two offset ranges, one labelled old and one new.
 */
package com.dalvovex.wufang.feature.detail

internal data class CommentEditorTextChange(
    val oldStart: Int,
    val oldEnd: Int,
    val newStart: Int,
    val newEnd: Int,
)
