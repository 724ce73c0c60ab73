/*
 * Forwards its integer argument to the view model's ETF flows load.
 */
package com.dalvovex.wufang.feature.market

internal class LoadEtfFlowsAction(
    private val viewModel: MarketOverviewViewModel,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        viewModel.loadEtfFlows(p1)
    }
}
