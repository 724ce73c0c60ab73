/*
 * Callable object that passes a coin id and visibility flag unchanged to
 * HotViewModel.setListCoinVisible.
 */
package com.dalvovex.wufang.feature.market

/**
 * HotPage 币种行可见性变化动作。
 */
internal class HotPageSetListCoinVisibleAction(
    private val viewModel: HotViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(id: String, visible: Boolean) {
        viewModel.setListCoinVisible(id, visible)
    }
}
