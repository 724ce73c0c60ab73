/*
 * Adapts an index callback so rank tab taps reach ExchangeViewModel.
 */
package com.dalvovex.wufang.feature.market

internal class ExchangePageRankTabSelector(
    private val viewModel: ExchangeViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectRankTab(index)
    }
}
