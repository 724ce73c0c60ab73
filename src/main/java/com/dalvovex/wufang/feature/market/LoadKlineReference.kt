package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class LoadKlineReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    CoinDetailViewModel::class.java,
    "loadKline",
    "loadKline(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {
    /**
     * A receiver that is not a CoinDetailViewModel throws ClassCastException here, when called.
     */
    override fun invoke(p1: String) { (receiver as CoinDetailViewModel).loadKline(p1) }
}
