/*
 * Wraps pair quote selection in the view model as a string callback.
 */
package com.dalvovex.wufang.feature.market

private class PairQuoteSelector(
    private val viewModel: ExchangeDetailViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.selectPairQuote(value)
    }
}
