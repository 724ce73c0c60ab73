/*
 * Callable object that passes a sort option index unchanged to HotViewModel.selectSortIndex.
 */
package com.dalvovex.wufang.feature.market

/**
 * HotPage 排序选项切换动作。
 */
internal class HotPageSelectSortIndexAction(
    private val viewModel: HotViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectSortIndex(index)
    }
}
