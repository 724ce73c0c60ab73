/*
 * Holds paging state for a list of coin market pairs as Compose snapshot state, so readers
 * recompose when any field is reassigned. Constructor arguments only seed the starting values.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class CoinMarketPopupState(
    initialItems: List<CoinMarketPair> = emptyList(),
    initialNextPage: Int = 1,
    initialTotalCount: Int? = null,
    initialEndReached: Boolean = false,
    initialInitialized: Boolean = false,
) {
    var items by mutableStateOf(initialItems)
    /**
     * mutableIntStateOf keeps the page number as an unboxed Int.
     */
    var nextPage by mutableIntStateOf(initialNextPage)
    var totalCount by mutableStateOf(initialTotalCount)
    var isLoading by mutableStateOf(false)
    var error by mutableStateOf<Throwable?>(null)
    var endReached by mutableStateOf(initialEndReached)
    var initialized by mutableStateOf(initialInitialized)
}
