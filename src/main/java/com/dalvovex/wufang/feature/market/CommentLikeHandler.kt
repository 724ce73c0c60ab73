/*
 * Gates comment likes on login: the handler holds a UI state and two callbacks, and sends each
 * clicked comment either to the login callback or to the like callback.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

private class CommentLikeHandler(
    private val state: WhaleDetailUiState,
    private val onLoginClick: () -> Unit,
    private val onCommentLikeClick: (ContentCommentItemDto) -> Unit
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(p0: ContentCommentItemDto) {
        likeComment(state, onLoginClick, onCommentLikeClick, p0)
    }
}

/** Liking needs a login; without one the login page opens instead. */
private fun likeComment(
    state: WhaleDetailUiState,
    onLoginClick: () -> Unit,
    onCommentLikeClick: (ContentCommentItemDto) -> Unit,
    comment: ContentCommentItemDto,
) {
    // isLogin is read at click time from the state object held since construction.
    if (!state.isLogin) onLoginClick() else onCommentLikeClick(comment)
}
