/*
 * Each emission reloads detail for the shown route; it does nothing without current data or with a
 * blank route id.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

class ExchangeRateCurrencyChangeCollector(private val viewModel: WhaleDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val whaleId = viewModel.currentData?.routeId?.takeIf { it.isNotBlank() } ?: return
        viewModel.loadDetail(whaleId)
    }
}
