/*
 * Applies live quotes for coins currently visible in the watchlist, storing each latest quote with
 * a price-direction flash and a sequence number taken from the model's shared counter.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.MarketTickerQuote
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class WatchlistTickerUpdateCollector(
    private val model: WatchlistViewModel
) : FlowCollector<MarketTickerQuote> {
    override suspend fun emit(value: MarketTickerQuote) {
        val quote = value
        if (quote.coinId.isBlank() || quote.coinId !in model.visibleCoinIds()) return
        model._uiState.update { current ->
            val previous = current.tickerUpdates[quote.coinId]?.quote?.price?.toDoubleOrNull()
            val incoming = quote.price.toDoubleOrNull()
            // For example, a previous price of 10.0 and an incoming 10.5 give Up; equal or
            // unparseable prices give no new flash.
            val flash = if (previous == null || incoming == null) null
            else when {
                incoming > previous -> MarketFlash.Up
                incoming < previous -> MarketFlash.Down
                else -> null
            }
            val updates = current.tickerUpdates.toMutableMap()
            updates[quote.coinId] = MarketTickerUpdate(
                quote = quote,
                flash = flash ?: current.tickerUpdates[quote.coinId]?.flash,
                sequence = if (flash == null) {
                    // With no price move, the old flash and sequence are kept.
                    current.tickerUpdates[quote.coinId]?.sequence ?: 0L
                } else {
                    // Each price move takes the next counter value, so two Up flashes in a row
                    // still differ.
                    ++model.tickerSequence
                }
            )
            model.logger.d(
                "WatchlistTicker",
                "apply coinId=${quote.coinId} symbol=${quote.symbol} previous=$previous current=$incoming flash=${flash?.name ?: "none"}"
            )
            current.copy(tickerUpdates = updates)
        }
    }
}
