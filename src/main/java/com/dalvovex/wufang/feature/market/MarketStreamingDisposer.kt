/*
 * Called when its disposable effect is disposed, and turns the view model's market streaming off.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.DisposableEffectResult

internal class MarketStreamingDisposer(
    private val viewModel: MarketOverviewViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.setMarketStreamingActive(false)
    }
}
