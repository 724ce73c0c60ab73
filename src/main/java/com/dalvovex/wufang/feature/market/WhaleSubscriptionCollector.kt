/*
 * Copies each Boolean emitted by a flow into the WhaleDetailViewModel state as isSubscribed.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

private class WhaleSubscriptionCollector<T>(
    private val model: WhaleDetailViewModel,
    private val targetId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState { current ->
            if (current.address == targetId) {
                current.copy(isSubscribed = value)
            } else {
                current
            }
        }
    }
}
