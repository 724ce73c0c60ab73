/*
 * No-argument callback that runs ExchangeRateViewModel.load() on every invocation.
 */
package com.dalvovex.wufang.feature.chance

/** Exchange rate 卡回调 */
internal class ExchangeRateLoadAction(private val receiver: ExchangeRateViewModel) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
