package com.dalvovex.wufang.feature.market

/**
 * Unlike the other requests, the address here is read from loadingState.
 */
internal suspend fun WhaleDetailViewModel.shareConfigRequest(loadingState: WhaleDetailUiState) =
    bodyOrNull(
        marketRemoteDataSource.getShareConfig(
            type = "whale",
            // A missing or blank route id falls back to the whale address.
            id = (loadingState.routeId ?: "").ifBlank { loadingState.address },
        )
    )
