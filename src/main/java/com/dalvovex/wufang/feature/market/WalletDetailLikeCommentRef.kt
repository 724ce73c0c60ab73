/*
 * Adapts a receiver into a one-argument callback that hands the given comment to the view model's
 * likeComment.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailLikeCommentRef(private val receiver: Any) :
    (ContentCommentItemDto) -> Unit {
    override fun invoke(p0: ContentCommentItemDto) {
        (receiver as WalletDetailViewModel).likeComment(p0)
    }
}
