/*
 * Fetches the whale's performance for one period, scoped to the state's address and blockchain.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto

internal suspend fun WhaleDetailViewModel.performanceRequest(
    state: WhaleDetailUiState,
    blockchain: String?,
    period: String,
): WhalePerformanceDto? {
    // The period string is passed on as given, without checks.
    return marketRemoteDataSource
        .getWhalePerformance(state.address, blockchain, period)
        .bodyOrNull()
}
