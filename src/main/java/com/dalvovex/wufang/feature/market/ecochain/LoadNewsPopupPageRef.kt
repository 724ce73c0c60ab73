package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import kotlin.jvm.internal.FunctionReferenceImpl

// Adapter for the suspending popup-page loader. The FunctionReferenceImpl arity is
// declared args + 1 (Continuation appended).
internal class LoadNewsPopupPageRef(private val receiver: ChainDetailViewModel) : suspend (Int, Int, Int) -> DetailNewsPageResult {
    /**
     * All three Ints are forwarded in the same order without any range check, and the page result
     * is returned unchanged.
     */
    override suspend fun invoke(p1: Int, p2: Int, p3: Int): DetailNewsPageResult =
        (receiver as ChainDetailViewModel).loadNewsPopupPage(p1, p2, p3)
}
