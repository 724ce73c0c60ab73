/*
 * Fetches the top coins list through the market remote source for the overview.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketTopCoinsDto

suspend fun MarketOverviewViewModel.hotCoinsRequest(): MarketTopCoinsDto? {
    return marketRemoteDataSource.getMarketTopCoins().bodyOrNull()
}
