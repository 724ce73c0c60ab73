/*
 * Immutable snapshot of the watchlist screen: login and loading flags, errors, recommended coins
 * with their selection, watchlist groups, coins, ticker updates, and sort and time choices, plus
 * two values computed from those fields.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

data class WatchlistUiState(
    val isLogin: Boolean = false,
    val isLoading: Boolean = false,
    val isMutating: Boolean = false,
    val errorMessage: UiText? = null,
    val recommendedCoins: List<MarketCoinDto> = emptyList(),
    val selectedRecommendedCoinIds: Set<String> = emptySet(),
    val isRecommendedLoading: Boolean = false,
    val recommendedErrorMessage: UiText? = null,
    val groups: List<WatchlistGroupDto> = emptyList(),
    val selectedGroupId: String = "",
    val coins: List<WatchlistCoinDto> = emptyList(),
    val tickerUpdates: Map<String, MarketTickerUpdate> = emptyMap(),
    val coinCount: Int = 0,
    val selectedSortIndex: Int = 0,
    val sortDescending: Boolean = true,
    val selectedTimeIndex: Int = 0,
    val hasLoadedOnce: Boolean = false,
) {
    /**
     * Finds the first group whose watchlistId equals selectedGroupId, or null when no group
     * matches.
     */
    val selectedGroup: WatchlistGroupDto?
        get() = groups.firstOrNull { it.watchlistId == selectedGroupId }

    /**
     * False only when both groups and coins are empty, whatever the loading flags say.
     */
    val hasContent: Boolean
        get() = groups.isNotEmpty() || coins.isNotEmpty()
}
