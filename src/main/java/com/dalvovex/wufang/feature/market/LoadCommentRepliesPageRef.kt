/*
 * Exposes loadCommentRepliesPage as a suspend function value whose Long and two Int arguments pass
 * through in order.
 */
package com.dalvovex.wufang.feature.market

private class LoadCommentRepliesPageRef(
    private val receiver: WhaleDetailViewModel
) : suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    override suspend fun invoke(p1: Long, p2: Int, p3: Int): CoinCommentRepliesPageResult =
        receiver.loadCommentRepliesPage(p1, p2, p3)
}
