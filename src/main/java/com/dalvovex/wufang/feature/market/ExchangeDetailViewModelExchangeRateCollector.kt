/*
 * Reruns model.loadDetail on every Unit it collects, so each emission reloads the exchange detail.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

private class ExchangeDetailViewModelExchangeRateCollector(
    private val model: ExchangeDetailViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.loadDetail()
    }
}
