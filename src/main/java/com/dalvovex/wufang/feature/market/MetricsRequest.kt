package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketOverviewMetricsDto

/**
 * Takes no arguments, so every call sends an identical request; result may be null.
 */
suspend fun MarketOverviewViewModel.metricsRequest(): MarketOverviewMetricsDto? {
    return marketRemoteDataSource.getMarketOverviewMetrics().bodyOrNull()
}
