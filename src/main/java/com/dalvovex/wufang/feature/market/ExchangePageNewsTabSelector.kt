/*
 * Adapts an index callback so news tab taps reach ExchangeViewModel.
 */
package com.dalvovex.wufang.feature.market

internal class ExchangePageNewsTabSelector(
    private val viewModel: ExchangeViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectNewsTab(index)
    }
}
