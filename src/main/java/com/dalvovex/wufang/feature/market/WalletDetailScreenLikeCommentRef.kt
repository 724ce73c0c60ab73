/*
 * Builds a comment-like callback that checks login before liking. The wrapper holds the screen
 * state and both handlers, and each call defers to the shared helper below.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class WalletDetailScreenLikeCommentRef(
    private val state: WalletDetailUiState,
    private val onLoginClick: () -> Unit,
    private val onCommentLikeClick: (ContentCommentItemDto) -> Unit,
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(p0: ContentCommentItemDto) {
        walletDetailScreenLikeComment(state, onLoginClick, onCommentLikeClick, p0)
    }
}

/** Liking needs a login; without one the login page opens instead. */
internal fun walletDetailScreenLikeComment(
    state: WalletDetailUiState,
    onLoginClick: () -> Unit,
    onCommentLikeClick: (ContentCommentItemDto) -> Unit,
    comment: ContentCommentItemDto,
) {
    // Each call runs exactly one of the two callbacks. The comment reaches onCommentLikeClick only
    // when isLogin is true, and onLoginClick receives no argument.
    if (!state.isLogin) onLoginClick() else onCommentLikeClick(comment)
}
