package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.Unit

/**
 * The descriptor spells out ContentCommentItemDto's full JVM name, so moving that class requires
 * editing this string.
 */
internal class LikeCommentReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    CoinDetailViewModel::class.java,
    "likeComment",
    "likeComment(Lcom/dalvovex/wufang/data/remote/dto/ContentCommentItemDto;)V",
    0
), Function1<ContentCommentItemDto, Unit> {
    override fun invoke(p1: ContentCommentItemDto) { (receiver as CoinDetailViewModel).likeComment(p1) }
}
