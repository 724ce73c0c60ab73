/*
 * Fetches the identity record for the whale address held in the UI state.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleIdentityDto

internal suspend fun WhaleDetailViewModel.identityRequest(
    state: WhaleDetailUiState,
    blockchain: String?,
): WhaleIdentityDto? {
    // Unlike the sibling requests, a null blockchain is sent as an empty string.
    return marketRemoteDataSource
        .getWhaleIdentity(state.address, blockchain.orEmpty())
        .bodyOrNull()
}
