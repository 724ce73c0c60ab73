/*
 * Reloads the coin detail each time the collected Flow emits; the Unit value carries no data.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

/** 匯率幣別變更 Flow 收集器，1 參：viewModel。 */
private class ExchangeRateCurrencyCollector(
    private val viewModel: CoinDetailViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.loadDetail()
    }
}
