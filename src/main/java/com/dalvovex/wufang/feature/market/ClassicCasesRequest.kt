/*
 * Fetches classic position cases for the whale address held in the UI state.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCasesDto

internal suspend fun WhaleDetailViewModel.classicCasesRequest(
    state: WhaleDetailUiState,
    blockchain: String?,
): WhaleClassicPositionCasesDto? {
    // Both numeric arguments are literals, so every call sends the same values whatever the state.
    return marketRemoteDataSource
        .getWhaleClassicPositionCases(state.address, blockchain, 1, 3)
        .bodyOrNull()
}
