/*
 * Adapts selectTradeFilter on the view model to a callback taking one String.
 */
package com.dalvovex.wufang.feature.market

private class SelectTradeFilterRef(
    private val receiver: WhaleDetailViewModel
) : (String) -> Unit {
    override fun invoke(p0: String) {
        receiver.selectTradeFilter(p0)
    }
}
