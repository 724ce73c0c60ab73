/*
 * Writes each collected Boolean into the model's state as isLogin through updateState, with copy
 * keeping the other fields.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

private class ExchangeDetailViewModelLoginStateCollector(
    private val model: ExchangeDetailViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState {
            it.copy(isLogin = value)
        }
    }
}
