/*
 * Exposes the view model's comment like action as a one-argument callback taking the comment DTO.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

private class CommentLiker(
    private val viewModel: ExchangeDetailViewModel
) : Function1<ContentCommentItemDto, Unit> {
    override fun invoke(value: ContentCommentItemDto) {
        viewModel.likeComment(value)
    }
}
