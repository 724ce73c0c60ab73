/*
 * Fetches ETF flow entries, mapping the selected tab index to a request type for the remote call.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketEtfFlowDto

suspend fun MarketOverviewViewModel.etfRequest(etfTabIndex: Int): List<MarketEtfFlowDto>? {
    val type = etfTabIndex.toEtfRequestType()
    return marketRemoteDataSource.getMarketEtf(type).bodyOrNull()
}
