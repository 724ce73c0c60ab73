/*
 * Adapts an index callback so listing tab taps reach ExchangeViewModel.
 */
package com.dalvovex.wufang.feature.market

internal class ExchangePageListingTabSelector(
    private val viewModel: ExchangeViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectListingTab(index)
    }
}
