package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.feature.market.CoinCommentRepliesPageResult
import kotlin.jvm.internal.FunctionReferenceImpl

// Adapter for the suspending reply-page loader. FunctionReferenceImpl arity for a
// suspend function = declared args + 1 (Continuation slot).
private class LoadCommentRepliesPageRef(private val receiver: ChainDetailViewModel) : suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    /**
     * The Long comes first, matching "J" ahead of "II" in the descriptor. All three values and the
     * reply page pass through unchanged.
     */
    override suspend fun invoke(p1: Long, p2: Int, p3: Int): CoinCommentRepliesPageResult =
        (receiver as ChainDetailViewModel).loadCommentRepliesPage(p1, p2, p3)
}
