/*
 * Suspending function that forwards a Long and two Ints, in order, to the view model's
 * loadCommentRepliesPage and returns its result.
 */
package com.dalvovex.wufang.feature.market

internal class LoadCommentRepliesPageReference(
    private val receiver: Any?
) : suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    override suspend fun invoke(p1: Long, p2: Int, p3: Int): CoinCommentRepliesPageResult = (receiver as CoinDetailViewModel).loadCommentRepliesPage(p1, p2, p3)
}
