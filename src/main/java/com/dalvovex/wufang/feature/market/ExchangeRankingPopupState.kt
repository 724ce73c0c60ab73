/*
 * Holds the paging state for an exchange ranking popup. Every property is Compose state, so
 * assigning a new value recomposes any composable that reads it.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingItemDto

internal class ExchangeRankingPopupState {
    var items by mutableStateOf<List<ExchangeCexRankingItemDto>>(emptyList())
    /**
     * Starts at 1, so the first page requested is page 1.
     */
    var nextPage by mutableIntStateOf(1)
    /**
     * Stays null until a total is assigned.
     */
    var totalCount by mutableStateOf<Int?>(null)
    var isLoading by mutableStateOf(false)
    var error by mutableStateOf<Throwable?>(null)
    var endReached by mutableStateOf(false)
    var initialized by mutableStateOf(false)
}
