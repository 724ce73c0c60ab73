/*
 * On each signal, reloads watchlist groups with the current selection, but only when logged in,
 * not mutating and not applying a pending collection.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector

private class WatchlistCoinCollector(
    private val model: WatchlistViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model._uiState.value.takeIf { it.isLogin && !it.isMutating && !model.isApplyingPendingCollection }?.let { state ->
            model.loadGroups(state.selectedGroupId.ifBlank { null })
        }
    }
}
