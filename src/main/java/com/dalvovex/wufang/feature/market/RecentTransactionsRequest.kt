/*
 * Requests page 1 of the whale's recent transactions, five per page, on the given chain.
 */
package com.dalvovex.wufang.feature.market

/**
 * The address is read from initialState, but the trade filter comes from loadingState.
 */
internal suspend fun WhaleDetailViewModel.recentTransactionsRequest(
    initialState: WhaleDetailUiState,
    blockchain: String?,
    loadingState: WhaleDetailUiState
) = bodyOrNull(
    marketRemoteDataSource.getWhaleRecentTransactions(
        address = initialState.address,
        chain = blockchain,
        type = loadingState.selectedTradeFilter.toWhaleTransactionType(),
        page = 1,
        pageSize = 5,
    )
)
