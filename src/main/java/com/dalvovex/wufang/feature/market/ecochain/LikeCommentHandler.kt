/*
 * Gates comment likes on login. The handler captures a UI state and two callbacks, and each
 * invocation sends the comment either to the login callback or to the like callback.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

private class LikeCommentHandler(
    private val state: ChainDetailUiState,
    private val onLoginClick: () -> Unit,
    private val onCommentLikeClick: (ContentCommentItemDto) -> Unit,
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(comment: ContentCommentItemDto) {
        likeComment(state, onLoginClick, onCommentLikeClick, comment)
    }
}

/** Liking needs a login; without one the login page opens instead. */
private fun likeComment(
    state: ChainDetailUiState,
    onLoginClick: () -> Unit,
    onCommentLikeClick: (ContentCommentItemDto) -> Unit,
    comment: ContentCommentItemDto,
) {
    // isLogin is read from the state given at construction, not from any newer state, so the
    // handler must be rebuilt when that state changes.
    if (!state.isLogin) onLoginClick() else onCommentLikeClick(comment)
}
