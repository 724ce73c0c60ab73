/*
 * Fetches the chain ranking through the view model's remote data source, using fixed arguments.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ChainRankDto

suspend fun MarketOverviewViewModel.chainRankRequest(): ChainRankDto? {
    return marketRemoteDataSource.getChainRank("", 1, 10).bodyOrNull()
}
