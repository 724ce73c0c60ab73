/*
 * Fetches the gainers coin list for the market overview and passes on the nullable response body.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketCoinListDto

suspend fun MarketOverviewViewModel.gainersRequest(): MarketCoinListDto? {
    return marketRemoteDataSource.getMarketOverviewGainers().bodyOrNull()
}
