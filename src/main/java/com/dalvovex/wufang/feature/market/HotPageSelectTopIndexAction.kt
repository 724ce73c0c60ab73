/*
 * Callable object that passes a ranking option index unchanged to HotViewModel.selectTopIndex.
 */
package com.dalvovex.wufang.feature.market

/**
 * HotPage 榜单选项切换动作。
 */
internal class HotPageSelectTopIndexAction(
    private val viewModel: HotViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectTopIndex(index)
    }
}
