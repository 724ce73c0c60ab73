/*
 * Forwards its integer argument to the view model's market-cap chart load.
 */
package com.dalvovex.wufang.feature.market

internal class LoadMarketCapChartAction(
    private val viewModel: MarketOverviewViewModel,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        viewModel.loadMarketCapChart(p1)
    }
}
