/*
 * Adapts the view model's likeComment to a callback taking a comment, with no login check of its
 * own.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

private class LikeCommentRef(
    private val receiver: WhaleDetailViewModel
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(p0: ContentCommentItemDto) {
        receiver.likeComment(p0)
    }
}
