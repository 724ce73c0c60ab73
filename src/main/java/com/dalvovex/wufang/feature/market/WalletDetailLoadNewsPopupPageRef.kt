package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 4 counts the three Int arguments plus the Continuation of the suspend call. Keep it in
 * step with the descriptor.
 */
internal class WalletDetailLoadNewsPopupPageRef(viewModel: Any) :
    FunctionReferenceImpl(
        4,
        viewModel,
        WalletDetailViewModel::class.java,
        "loadNewsPopupPage",
        "loadNewsPopupPage(IIILkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ), suspend (Int, Int, Int) -> DetailNewsPageResult {
    override suspend fun invoke(p1: Int, p2: Int, p3: Int): DetailNewsPageResult =
        (receiver as WalletDetailViewModel).loadNewsPopupPage(p1, p2, p3)
}
