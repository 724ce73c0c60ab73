/*
 * Fetches the whale's behavior patterns for the address held in the UI state.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleBehaviorPatternsDto

internal suspend fun WhaleDetailViewModel.behaviorPatternsRequest(
    state: WhaleDetailUiState,
    blockchain: String?,
): WhaleBehaviorPatternsDto? {
    // A null blockchain is passed on as null, not replaced.
    return marketRemoteDataSource
        .getWhaleBehaviorPatterns(state.address, blockchain)
        .bodyOrNull()
}
