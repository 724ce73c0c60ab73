package com.dalvovex.wufang.feature.market

import kotlin.Unit

/**
 * Arity and descriptor must follow loadCommentsForSort's single String parameter, because
 * reference equality compares them.
 */
internal class LoadCommentsForSortReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    CoinDetailViewModel::class.java,
    "loadCommentsForSort",
    "loadCommentsForSort(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {
    override fun invoke(p1: String) { (receiver as CoinDetailViewModel).loadCommentsForSort(p1) }
}
