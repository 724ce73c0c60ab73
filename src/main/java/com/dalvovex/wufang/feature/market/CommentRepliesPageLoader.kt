/*
 * Adapts the view model's comment reply paging into a suspend function of target id, page and page
 * size.
 */
package com.dalvovex.wufang.feature.market

private class CommentRepliesPageLoader(
    private val viewModel: ExchangeDetailViewModel
) : suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    override suspend operator fun invoke(targetId: Long, page: Int, pageSize: Int): CoinCommentRepliesPageResult =
        viewModel.loadCommentRepliesPage(targetId, page, pageSize)
}
