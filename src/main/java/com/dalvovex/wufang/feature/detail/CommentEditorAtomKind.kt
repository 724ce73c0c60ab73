/*
 * Lists the atom kinds; the transformation colors every kind but Emoji.
 */
package com.dalvovex.wufang.feature.detail

internal enum class CommentEditorAtomKind {
    User,
    Topic,
    Asset,
    Emoji,
}
