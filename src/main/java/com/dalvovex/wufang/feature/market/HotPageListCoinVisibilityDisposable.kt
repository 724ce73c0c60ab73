/*
 * Compose disposal hook that marks a hot-page coin row as not visible when it leaves composition.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.DisposableEffectResult

/**
 * HotPage 列表币种离开组合时将其标记为不可见。
 */
internal class HotPageListCoinVisibilityDisposable(
    private val onListCoinVisibilityChanged: (String, Boolean) -> Unit,
    private val item: MarketCryptoItem,
) : DisposableEffectResult {
    /**
     * Always reports false for item.id; the matching true report must be sent elsewhere.
     */
    override fun dispose() {
        onListCoinVisibilityChanged(item.id, false)
    }
}
