/*
 * Wraps volume cycle selection in the view model as a string callback.
 */
package com.dalvovex.wufang.feature.market

internal class VolumeCycleSelector(
    private val viewModel: ExchangeDetailViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.selectVolumeCycle(value)
    }
}
