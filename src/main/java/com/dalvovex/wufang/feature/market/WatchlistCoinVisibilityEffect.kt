/*
 * Body of a disposable effect for one coin. When the effect starts it reports item.id as visible
 * through onListCoinVisibilityChanged.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto

internal class WatchlistCoinVisibilityEffect(
    private val onListCoinVisibilityChanged: (String, Boolean) -> Unit,
    private val item: WatchlistCoinDto
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        onListCoinVisibilityChanged(item.id, true)
        // Disposal reports the same id as not visible, so each true call is later matched by a
        // false call for that coin.
        return object : DisposableEffectResult {
            override fun dispose() {
                onListCoinVisibilityChanged(item.id, false)
            }
        }
    }
}
