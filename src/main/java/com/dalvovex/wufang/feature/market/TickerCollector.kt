/*
 * Applies live ticker quotes to the coin detail state and logs each quote it accepts.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.MarketTickerQuote
import kotlinx.coroutines.flow.FlowCollector

/** Ticker Flow 收集器，1 參：viewModel。 */
internal class TickerCollector(
    private val viewModel: CoinDetailViewModel
) : FlowCollector<MarketTickerQuote> {
    override suspend fun emit(value: MarketTickerQuote) {
        // Quotes for other coins are dropped, and none apply while normalizedCoinId is null, so
        // this collector stores only quotes for the current coin.
        if (viewModel.normalizedCoinId != null && value.coinId == viewModel.normalizedCoinId) {
            viewModel.logger.d(
                "CoinDetailTicker",
                "apply coinId=${value.coinId} symbol=${value.symbol} " +
                    "price=${value.price} change24h=${value.priceChangePercent24h}"
            )
            viewModel.updateState { it.copy(tickerQuote = value) }
        }
    }
}
