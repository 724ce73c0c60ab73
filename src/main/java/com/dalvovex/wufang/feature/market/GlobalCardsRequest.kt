/*
 * Loads the global overview cards as a list, or null, from the market remote source.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketGlobalOverviewCardDto

suspend fun MarketOverviewViewModel.globalCardsRequest(): List<MarketGlobalOverviewCardDto>? {
    return marketRemoteDataSource.getMarketGlobalOverview().bodyOrNull()
}
