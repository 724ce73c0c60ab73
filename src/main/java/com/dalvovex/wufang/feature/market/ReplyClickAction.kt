/*
 * Binds one reply to a click callback so it can be passed as a no-argument lambda.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

internal class ReplyClickAction(
    private val onReplyClick: (ContentCommentItemDto) -> Unit,
    private val reply: ContentCommentItemDto,
) : () -> Unit {
    override fun invoke() = onReplyClick(reply)
}
