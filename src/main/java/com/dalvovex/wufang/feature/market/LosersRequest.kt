/*
 * Fetches the losers coin list, which shares its result type with the gainers request.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketCoinListDto

suspend fun MarketOverviewViewModel.losersRequest(): MarketCoinListDto? {
    return marketRemoteDataSource.getMarketOverviewLosers().bodyOrNull()
}
