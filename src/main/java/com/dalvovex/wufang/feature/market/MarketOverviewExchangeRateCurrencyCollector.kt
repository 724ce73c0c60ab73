/*
 * Reloads the whole market overview on the view model each time the flow emits.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

internal class MarketOverviewExchangeRateCurrencyCollector(
    private val viewModel: MarketOverviewViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.loadOverview()
    }
}
