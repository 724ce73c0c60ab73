/*
 * Exposes ChainDetailViewModel.likeComment as a plain comment callback, with no login check of its
 * own.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.likeComment.
private class LikeCommentRef(private val receiver: ChainDetailViewModel) : (ContentCommentItemDto) -> Unit {
    /**
     * The comment is passed through unchanged.
     */
    override fun invoke(p1: ContentCommentItemDto) {
        (receiver as ChainDetailViewModel).likeComment(p1)
    }
}
