/*
 * Wraps coin cycle selection in the view model as a one-string callback.
 */
package com.dalvovex.wufang.feature.market

internal class CoinCycleSelector(
    private val viewModel: ExchangeDetailViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.selectCoinCycle(value)
    }
}
