/*
 * Fetches the exchange ranking through the market remote source and hands back its nullable body.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketExchangeRankDto

suspend fun MarketOverviewViewModel.exchangeRequest(): MarketExchangeRankDto? {
    return marketRemoteDataSource.getMarketExchangeRank().bodyOrNull()
}
