/*
 * Callable object that passes a time filter index unchanged to HotViewModel.selectTimeIndex.
 */
package com.dalvovex.wufang.feature.market

/**
 * HotPage 时间筛选切换动作。
 */
internal class HotPageSelectTimeIndexAction(
    private val viewModel: HotViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectTimeIndex(index)
    }
}
