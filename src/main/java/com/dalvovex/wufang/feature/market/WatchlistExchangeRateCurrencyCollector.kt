package com.dalvovex.wufang.feature.market

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

private class WatchlistExchangeRateCurrencyCollector(
    private val model: WatchlistViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Wait until the user is logged out or the watchlist has settled on a group
        val loadedState = model.uiState.first {
            !it.isLogin || (!it.isMutating && it.hasLoadedOnce && it.selectedGroupId.isNotBlank())
        }
        // Logged-out states also end the wait above, so coins are reloaded only while still logged
        // in.
        if (loadedState.isLogin) {
            model.loadCoins(loadedState.selectedGroupId)
        }
    }
}
