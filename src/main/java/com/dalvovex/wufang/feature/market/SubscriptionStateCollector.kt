/*
 * Copies each emitted subscription status into the coin detail state's isSubscribed flag as it
 * changes.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

/** 訂閱狀態 Flow 收集器，1 參：viewModel。 */
private class SubscriptionStateCollector(
    private val viewModel: CoinDetailViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState { it.copy(isSubscribed = value) }
    }
}
