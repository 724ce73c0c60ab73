package com.dalvovex.wufang.feature.market

import kotlin.Unit

/**
 * Arity 0 matches ()V, and any parameter change to clearCommentMentionSearch requires updating
 * both.
 */
internal class ClearCommentMentionSearchReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    CoinDetailViewModel::class.java,
    "clearCommentMentionSearch",
    "clearCommentMentionSearch()V",
    0
), Function0<Unit> {
    override fun invoke() { (receiver as CoinDetailViewModel).clearCommentMentionSearch() }
}
