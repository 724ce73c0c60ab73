/*
 * Dispose result that clears the AI return state held in HomeTabState.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.runtime.DisposableEffectResult

internal class ClearAiReturnOnDispose(
    private val state: HomeTabState,
) : DisposableEffectResult {
    override fun dispose() {
        state.clearAiReturn()
    }
}
