/*
 * Requests the whale address's relation network on the given blockchain and passes the response
 * through bodyOrNull.
 */
package com.dalvovex.wufang.feature.market

internal suspend fun WhaleDetailViewModel.relationNetworkRequest(
    initialState: WhaleDetailUiState,
    blockchain: String?
) = bodyOrNull(
    marketRemoteDataSource.getWhaleRelationNetwork(
        address = initialState.address,
        blockchain = blockchain,
    )
)
