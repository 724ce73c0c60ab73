/*
 * Writes each emitted follow flag into the view state only while its route id equals the given
 * whale id; state for any other route passes through unchanged.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

class FollowStateCollector(
    private val viewModel: WhaleDetailViewModel,
    private val whaleId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState { state ->
            if (state.routeId == whaleId) {
                state.copy(isFollow = value)
            } else {
                state
            }
        }
    }
}
