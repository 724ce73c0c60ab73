/*
 * Renders one hot-coin card in a lazy list. The item at the given index is combined with its
 * ticker update, and the card receives both the combined coin and the raw update.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.data.remote.dto.MarketOverviewHotCoinDto

internal class HotCoinsStripItemContent(
    private val items: List<MarketOverviewHotCoinDto>,
    private val tickerUpdates: Map<String, MarketTickerUpdate>,
    private val onCoinClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // p2 must be within the range of items, because an index beyond it throws.
        val dto = items[p2]
        val update = tickerUpdates.forMarketCoinId(dto.id)
        val display = dto.withTickerUpdate(update)
        // The click reads the combined coin, not the raw DTO.
        val onClick: () -> Unit =
            {
                // Coins without an id are identified by their symbol
                onCoinClick(
                    display.id.ifBlank {
                        display.symbol
                    },
                )
            }
        OverviewHotCoinCard(
            coin = display,
            update = update,
            onClick = onClick,
        )
    }
}
