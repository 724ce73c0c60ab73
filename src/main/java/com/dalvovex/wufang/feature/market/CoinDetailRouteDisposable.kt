/*
 * When its Compose effect is disposed, switches the view model's market streaming off.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.DisposableEffectResult

class CoinDetailRouteDisposable(
    private val viewModel: CoinDetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.setMarketStreamingActive(false)
    }
}
