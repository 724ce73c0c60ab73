/*
 * Reacts to each login-state value. On login, it marks loading until the first load and flags
 * mutating if coins were queued, then either collects the queued coins or reloads groups with the
 * current selection. On logout, it replaces the whole state and loads recommended coins.
 */
package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class WatchlistLoginStateCollector(
    private val model: WatchlistViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            model._uiState.update {
                it.copy(
                    isLogin = true,
                    isLoading = !it.hasLoadedOnce,
                    isMutating = model.pendingCollectCoinIds.isNotEmpty(),
                    errorMessage = null
                )
            }
            // The queue is cleared before collecting, so a later login emission finds it empty and
            // reloads groups instead of collecting the same coins again.
            val pendingCollectCoinIds = model.pendingCollectCoinIds
            model.pendingCollectCoinIds = emptyList()
            if (pendingCollectCoinIds.isNotEmpty()) {
                model.collectRecommendedCoinsAndLoadWatchlist(pendingCollectCoinIds)
            } else {
                val selectedGroupId = model._uiState.value.selectedGroupId.ifBlank { null }
                model.loadGroups(selectedGroupId)
            }
        } else {
            model._uiState.value = WatchlistUiState(isLogin = false, isRecommendedLoading = true)
            model.loadRecommendedCoins()
        }
    }
}
