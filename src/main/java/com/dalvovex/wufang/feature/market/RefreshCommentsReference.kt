package com.dalvovex.wufang.feature.market

import kotlin.Unit

/**
 * Arity 0 and descriptor ()V must track refreshComments's empty parameter list.
 */
internal class RefreshCommentsReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    CoinDetailViewModel::class.java,
    "refreshComments",
    "refreshComments()V",
    0
), Function0<Unit> {
    override fun invoke() { (receiver as CoinDetailViewModel).refreshComments() }
}
