/*
 * Adapts selectPeriod on the view model to a String callback.
 */
package com.dalvovex.wufang.feature.market

private class SelectPeriodRef(
    private val receiver: WhaleDetailViewModel
) : (String) -> Unit {
    override fun invoke(p0: String) {
        receiver.selectPeriod(p0)
    }
}
