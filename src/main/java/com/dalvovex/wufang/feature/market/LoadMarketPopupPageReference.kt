package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto

/**
 * The descriptor has two ints. Arity 3 is those two plus the Continuation, not the declared two.
 */
internal class LoadMarketPopupPageReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    3,
    receiver,
    CoinDetailViewModel::class.java,
    "loadMarketPopupPage",
    "loadMarketPopupPage(IILkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), suspend (Int, Int) -> CoinExchangeDistributionDto {
    override suspend fun invoke(p1: Int, p2: Int): CoinExchangeDistributionDto = (receiver as CoinDetailViewModel).loadMarketPopupPage(p1, p2)
}
