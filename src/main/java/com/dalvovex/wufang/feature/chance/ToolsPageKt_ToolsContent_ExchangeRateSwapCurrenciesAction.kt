package com.dalvovex.wufang.feature.chance

/** Exchange rate 卡：交换 from/to 货币。 */
internal class ExchangeRateSwapCurrenciesAction(private val receiver: ExchangeRateViewModel) : () -> Unit {
    /**
     * Forwards to swapCurrencies() with no arguments or checks of its own.
     */
    override fun invoke() {
        receiver.swapCurrencies()
    }
}
