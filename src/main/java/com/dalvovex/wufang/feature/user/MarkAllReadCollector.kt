/*
 * Calls MessageTabViewModel.markAllItemsAsRead once for each value the flow emits; the Unit value
 * itself carries no data.
 */
package com.dalvovex.wufang.feature.user

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集全部已读事件并调用 [MessageTabViewModel.markAllItemsAsRead]。
 */
internal class MarkAllReadCollector(
    private val viewModel: MessageTabViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.markAllItemsAsRead()
    }
}
