/*
 * Fetches the whale's profile detail for the state's address and optional blockchain.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleProfileDetailDto

internal suspend fun WhaleDetailViewModel.detailRequest(
    state: WhaleDetailUiState,
    blockchain: String?,
): WhaleProfileDetailDto? {
    // The nullable result fits launchFollowup's request type, which skips null results.
    return marketRemoteDataSource
        .getWhaleDetail(state.address, blockchain)
        .bodyOrNull()
}
