/*
 * Lets the view model's likeComment be passed as a one-argument function; the receiver must be a
 * CoinDetailViewModel or the cast throws.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.Unit

internal class LikeCommentReference(
    private val receiver: Any?
) : Function1<ContentCommentItemDto, Unit> {
    override fun invoke(p1: ContentCommentItemDto) { (receiver as CoinDetailViewModel).likeComment(p1) }
}
