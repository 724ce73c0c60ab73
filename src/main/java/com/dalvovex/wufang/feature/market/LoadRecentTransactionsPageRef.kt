/*
 * Exposes loadRecentTransactionsPage as a suspend function value that takes a String and two Ints
 * and returns a paged result of WhaleRecentTransactionDto, passing arguments through unchanged.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionDto

private class LoadRecentTransactionsPageRef(
    private val receiver: WhaleDetailViewModel
) : suspend (String, Int, Int) -> WhalePagedPageResult<WhaleRecentTransactionDto> {
    override suspend fun invoke(
        p1: String,
        p2: Int,
        p3: Int
    ): WhalePagedPageResult<WhaleRecentTransactionDto> = receiver.loadRecentTransactionsPage(p1, p2, p3)
}
