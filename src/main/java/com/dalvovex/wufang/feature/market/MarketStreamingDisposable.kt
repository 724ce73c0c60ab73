/*
 * When disposed, switches the view model's market streaming off, so leaving the effect stops
 * streaming.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.DisposableEffectResult

private class MarketStreamingDisposable(
    private val viewModel: WatchlistViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.setMarketStreamingActive(false)
    }
}
