/*
 * Effect disposal hook that turns off market streaming on HotViewModel when the page leaves
 * composition.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.DisposableEffectResult

/**
 * HotPage 离开组合时通知 HotViewModel 停止 marketStreaming。
 */
internal class HotPageMarketStreamingDisposable(
    private val viewModel: HotViewModel,
) : DisposableEffectResult {
    /**
     * Only switches streaming off, never back on.
     */
    override fun dispose() {
        viewModel.setMarketStreamingActive(false)
    }
}
