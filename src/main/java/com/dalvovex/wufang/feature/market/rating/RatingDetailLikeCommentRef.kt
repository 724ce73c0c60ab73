package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

/**
 * Adapts the view model's likeComment into a function taking the comment, with no login check of
 * its own.
 */
internal class RatingDetailLikeCommentRef(
    private val owner: RatingDetailViewModel,
) : (ContentCommentItemDto) -> Unit {
    override fun invoke(comment: ContentCommentItemDto) {
        owner.likeComment(comment)
    }
}
