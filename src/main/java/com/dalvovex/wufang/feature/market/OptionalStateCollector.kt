/*
 * Copies each Boolean emitted by the collected Flow into the coin detail state's isOptional flag.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

/** 可選狀態 Flow 收集器，1 參：viewModel。 */
private class OptionalStateCollector(
    private val viewModel: CoinDetailViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState { it.copy(isOptional = value) }
    }
}
