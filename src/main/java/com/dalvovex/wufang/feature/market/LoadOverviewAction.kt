/*
 * Calls the view model's overview load each time it is invoked.
 */
package com.dalvovex.wufang.feature.market

internal class LoadOverviewAction(
    private val viewModel: MarketOverviewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadOverview()
    }
}
