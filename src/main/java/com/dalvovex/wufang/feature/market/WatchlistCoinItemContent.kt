/*
 * Renders one watchlist coin row as a lazy list item, taking the coin from items by index. While
 * the row is in composition it reports the coin as visible, and when the row leaves it reports the
 * coin as hidden. It merges the latest ticker update for the coin's id into the coin before
 * drawing it. The row's action panel is tied to a shared MutableState that holds the id of the
 * single open row.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto

internal class WatchlistCoinItemContent(
    private val items: List<WatchlistCoinDto>,
    private val onListCoinVisibilityChanged: (WatchlistCoinDto, Boolean) -> Unit,
    private val tickerUpdates: Map<String, MarketTickerUpdate>,
    private val state: WatchlistUiState,
    private val sortedCoins: List<WatchlistCoinDto>,
    private val onCoinClick: (WatchlistCoinDto) -> Unit,
    private val onTopClick: (WatchlistCoinDto) -> Unit,
    private val onChangeGroupClick: (WatchlistCoinDto) -> Unit,
    private val onRemoveClick: (WatchlistCoinDto) -> Unit,
    private val openActionRowIdDelegate: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val coin = items[index]
        // A row is identified by the coin id, or by its symbol when the id is blank.
        val rowId = coin.id.ifBlank { coin.symbol }
        // Keyed on rowId and symbol, so a slot that starts showing a different coin first
        // disposes, reporting the old captured coin as hidden, and then reports the new coin as
        // visible.
        DisposableEffect(rowId, coin.symbol) {
            onListCoinVisibilityChanged(coin, true)
            onDispose {
                onListCoinVisibilityChanged(coin, false)
            }
        }
        val ticker = tickerUpdates.forMarketCoinId(coin.id)
        WatchlistCoinRow(
            coin = coin.withTickerUpdate(ticker),
            rowMarketRef = ticker,
            selectedTimeIndex = state.selectedTimeIndex,
            showDivider = coin != sortedCoins.lastOrNull(),
            isActionRowOpen = openActionRowIdDelegate.value == rowId,
            onExpandActions = { openActionRowIdDelegate.value = rowId },
            onDismissActions = {
                if (openActionRowIdDelegate.value == rowId) {
                    openActionRowIdDelegate.value = null
                }
            },
            onClick = { onCoinClick(coin) },
            onTopClick = { onTopClick(coin) },
            onChangeGroupClick = { onChangeGroupClick(coin) },
            onRemoveClick = { onRemoveClick(coin) }
        )
    }
}
