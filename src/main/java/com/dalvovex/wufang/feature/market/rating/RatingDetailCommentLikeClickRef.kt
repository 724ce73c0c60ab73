/*
 * Bundles a UI state and two callbacks into a one-argument function that sends each comment like
 * through the login check below. The check reads isLogin from the state object passed at
 * construction, not from any state supplied at call time.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

internal class RatingDetailCommentLikeClickRef(
    private val state: RatingDetailUiState,
    private val onLoginClick: () -> Unit,
    private val onCommentLikeClick: (ContentCommentItemDto) -> Unit,
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(comment: ContentCommentItemDto) {
        ratingDetailScreenLikeComment(state, onLoginClick, onCommentLikeClick, comment)
    }
}

/** Liking needs a login; without one the login page opens instead. */
internal fun ratingDetailScreenLikeComment(
    state: RatingDetailUiState,
    onLoginClick: () -> Unit,
    onCommentLikeClick: (ContentCommentItemDto) -> Unit,
    comment: ContentCommentItemDto,
) {
    if (!state.isLogin) onLoginClick() else onCommentLikeClick(comment)
}
