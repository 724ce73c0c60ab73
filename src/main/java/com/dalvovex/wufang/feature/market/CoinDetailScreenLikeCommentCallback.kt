/*
 * Captures a UI state, a login callback and a like callback, and turns them into a one-argument
 * function over a comment; each call passes all four values to coinDetailScreenLikeComment.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.jvm.internal.Intrinsics

internal class CoinDetailScreenLikeCommentCallback(
    private val state: CoinDetailUiState,
    private val onLoginClick: () -> Unit,
    private val onCommentLikeClick: (ContentCommentItemDto) -> Unit
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(comment: ContentCommentItemDto) {
        coinDetailScreenLikeComment(state, onLoginClick, onCommentLikeClick, comment)
    }
}
