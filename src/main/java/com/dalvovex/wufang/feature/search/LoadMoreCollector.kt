/*
 * Collects a Boolean flow and calls onLoadMore for each true value, ignoring false.
 */
package com.dalvovex.wufang.feature.search

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector(
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Repeated true values each trigger another call.
        if (value) {
            onLoadMore()
        }
    }
}
