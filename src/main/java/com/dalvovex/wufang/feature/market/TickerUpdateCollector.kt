/*
 * Records each incoming ticker quote in the state's tickerUpdates map for subscribed coins, with a
 * flash direction and a sequence number. A quote is dropped when its coin id is blank or not in
 * the view model's subscription set. The new price is compared with the last stored quote's price,
 * both parsed as numbers. The result is pushed through the view model's toSuccess.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.MarketTickerQuote

import kotlinx.coroutines.flow.FlowCollector

internal class TickerUpdateCollector(
    private val viewModel: MarketOverviewViewModel,
    // The view model keeps its current state private, so it is handed in as a provider.
    private val currentData: () -> MarketOverviewUiState?,
) : FlowCollector<MarketTickerQuote> {
    override suspend fun emit(value: MarketTickerQuote) {
        if (
            value.coinId.isBlank() ||
            value.coinId !in viewModel.subscribedCoinIds
        ) {
            return
        }
        // Nothing is recorded before the view model has a state.
        val current = currentData() ?: return
        val previousQuote = current.tickerUpdates[value.coinId]?.quote
        val previousPrice = previousQuote?.price?.toDoubleOrNull()
        val nextPrice = value.price.toDoubleOrNull()
        val flash = when {
            // A first quote, or a price that is not numeric, gives no flash; e.g. "1.5" after
            // "abc" gives none.
            previousPrice == null || nextPrice == null -> null
            nextPrice > previousPrice -> MarketFlash.Up
            nextPrice < previousPrice -> MarketFlash.Down
            else -> null
        }
        viewModel.toSuccess(
            current.copy(
                tickerUpdates = current.tickerUpdates + (
                    value.coinId to MarketTickerUpdate(
                        quote = value,
                        flash = flash ?: current.tickerUpdates[value.coinId]?.flash,
                        // A new sequence number is taken only when the price actually moved.
                        sequence = if (flash == null) {
                            current.tickerUpdates[value.coinId]?.sequence ?: 0L
                        } else {
                            viewModel.tickerSequence += 1L
                            viewModel.tickerSequence
                        },
                    )
                ),
            )
        )
    }
}
