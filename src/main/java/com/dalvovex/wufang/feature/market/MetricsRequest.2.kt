package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto

internal suspend fun WhaleDetailViewModel.metricsRequest(
    state: WhaleDetailUiState,
    blockchain: String,
): WhaleDetailMetricsDto? {
    // The address comes from the passed state, not from the view model.
    return marketRemoteDataSource
        .getWhaleDetailMetrics(state.address, blockchain)
        .bodyOrNull()
}
