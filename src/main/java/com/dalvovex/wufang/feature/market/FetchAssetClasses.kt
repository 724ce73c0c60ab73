/*
 * Asks the model's remote data source for asset classes at the state's address, then returns
 * whatever bodyOrNull yields, possibly null.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleAssetClassesDto

internal suspend fun fetchAssetClasses(
    model: WhaleDetailViewModel,
    state: WhaleDetailUiState,
): WhaleAssetClassesDto? = bodyOrNull(model.marketRemoteDataSource.getWhaleAssetClasses(state.address))
