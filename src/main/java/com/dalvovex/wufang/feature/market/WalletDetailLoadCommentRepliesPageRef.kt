/*
 * Adapts a receiver into a suspending function that forwards a Long and two Ints to
 * loadCommentRepliesPage and returns its page result.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailLoadCommentRepliesPageRef(private val receiver: Any) :
    suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    override suspend fun invoke(p1: Long, p2: Int, p3: Int): CoinCommentRepliesPageResult =
        (receiver as WalletDetailViewModel).loadCommentRepliesPage(p1, p2, p3)
}
