/*
 * Exposes the view model's reply paging as a suspend function of comment id, page and page size,
 * returning its result unchanged.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.feature.market.CoinCommentRepliesPageResult

internal class RatingDetailLoadCommentRepliesPageRef(
    private val owner: RatingDetailViewModel,
) : suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    override suspend fun invoke(commentId: Long, page: Int, pageSize: Int): CoinCommentRepliesPageResult =
        owner.loadCommentRepliesPage(commentId, page, pageSize)
}
