/*
 * No-argument callback that runs PriceAlertViewModel.load() on every invocation.
 */
package com.dalvovex.wufang.feature.chance

/** Price alerts 卡回调 */
internal class PriceAlertLoadAction(private val receiver: PriceAlertViewModel) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
