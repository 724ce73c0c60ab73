/*
 * Writes each collected Boolean into the model's state as isFollowed through updateState, with
 * copy keeping the other fields.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

private class ExchangeDetailViewModelFollowStateCollector(
    private val model: ExchangeDetailViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState {
            it.copy(isFollowed = value)
        }
    }
}
