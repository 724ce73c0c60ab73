package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class LoadMoreCommentsReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    CoinDetailViewModel::class.java,
    "loadMoreComments",
    "loadMoreComments()V",
    0
), Function0<Unit> {
    /**
     * Calls always go to the receiver bound at construction.
     */
    override fun invoke() { (receiver as CoinDetailViewModel).loadMoreComments() }
}
