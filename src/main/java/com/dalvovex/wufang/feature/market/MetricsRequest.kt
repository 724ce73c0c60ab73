/*
 * Holds two metrics fetches under one name, told apart by receiver: one for the market overview
 * and one for whale detail.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketOverviewMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto

suspend fun MarketOverviewViewModel.metricsRequest(): MarketOverviewMetricsDto? {
    return marketRemoteDataSource.getMarketOverviewMetrics().bodyOrNull()
}

internal suspend fun WhaleDetailViewModel.metricsRequest(
    state: WhaleDetailUiState,
    blockchain: String?,
): WhaleDetailMetricsDto? {
    // The address is read from the given UI state, and the nullable blockchain is passed straight
    // through.
    return marketRemoteDataSource
        .getWhaleDetailMetrics(state.address, blockchain)
        .bodyOrNull()
}
