/*
 * Wraps pair type selection in the view model as a string callback.
 */
package com.dalvovex.wufang.feature.market

private class PairTypeSelector(
    private val viewModel: ExchangeDetailViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.selectPairType(value)
    }
}
