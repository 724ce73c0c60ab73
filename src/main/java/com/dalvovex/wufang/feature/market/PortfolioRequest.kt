/*
 * Fetches the whale's portfolio by address alone.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhalePortfolioDto

internal suspend fun WhaleDetailViewModel.portfolioRequest(
    state: WhaleDetailUiState,
): WhalePortfolioDto? {
    // No blockchain is passed, so only the state's address goes into the request.
    return marketRemoteDataSource
        .getWhalePortfolio(state.address)
        .bodyOrNull()
}
