package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the descriptor must match likeComment's signature. Invoke casts the Any receiver to
 * WalletDetailViewModel.
 */
internal class WalletDetailLikeCommentRef(viewModel: Any) :
    FunctionReferenceImpl(
        1,
        viewModel,
        WalletDetailViewModel::class.java,
        "likeComment",
        "likeComment(Lcom/dalvovex/wufang/data/remote/dto/ContentCommentItemDto;)V",
        0,
    ), (ContentCommentItemDto) -> Unit {
    override fun invoke(p0: ContentCommentItemDto) {
        (receiver as WalletDetailViewModel).likeComment(p0)
    }
}
