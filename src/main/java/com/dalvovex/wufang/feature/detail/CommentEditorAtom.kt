/*
 * Holds an offset range of comment text, plus a kind and optional metadata strings.
 */
package com.dalvovex.wufang.feature.detail

internal data class CommentEditorAtom(
    val start: Int,
    val end: Int,
    val kind: CommentEditorAtomKind,
    val trigger: String = "",
    val group: String = "",
    val id: String = "",
    val name: String = "",
) {
    /**
     * Empty or out-of-range spans fail: with length 5, start 3 and end 3 is rejected.
     */
    fun isValid(textLength: Int): Boolean = start in 0..textLength && end in 0..textLength && start < end

    fun shifted(delta: Int): CommentEditorAtom = copy(start = start + delta, end = end + delta)
}
