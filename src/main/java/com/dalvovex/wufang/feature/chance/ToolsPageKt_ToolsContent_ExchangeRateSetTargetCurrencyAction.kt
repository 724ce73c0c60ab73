/*
 * Single-argument callback that passes the chosen currency string to
 * ExchangeRateViewModel.setTargetCurrency.
 */
package com.dalvovex.wufang.feature.chance

/** Exchange rate 卡：设置目标货币。 */
internal class ExchangeRateSetTargetCurrencyAction(private val receiver: ExchangeRateViewModel) : (String) -> Unit {
    override fun invoke(currency: String) {
        receiver.setTargetCurrency(currency)
    }
}
