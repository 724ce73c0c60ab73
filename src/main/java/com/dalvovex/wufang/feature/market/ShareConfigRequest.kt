package com.dalvovex.wufang.feature.market

/**
 * Unlike the other requests, the address here is read from loadingState.
 */
internal suspend fun WhaleDetailViewModel.shareConfigRequest(loadingState: WhaleDetailUiState) =
    bodyOrNull(
        marketRemoteDataSource.getShareConfig(
            bizType = "whale",
            // A missing or blank route id falls back to the whale address.
            objectId = (loadingState.routeId ?: "").ifBlank { loadingState.address },
        )
    )
