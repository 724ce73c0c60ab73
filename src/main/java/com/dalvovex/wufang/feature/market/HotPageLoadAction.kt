/*
 * Callable object that starts HotViewModel.loadHotPage when invoked with no arguments.
 */
package com.dalvovex.wufang.feature.market

/**
 * HotPage 行情页加载动作。
 */
internal class HotPageLoadAction(
    private val viewModel: HotViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadHotPage()
    }
}
