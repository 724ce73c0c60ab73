/*
 * Holds the observable Compose state of a paged popup list, seeded from any items already loaded,
 * and decides when paging ends. Every property is snapshot state, so writes recompose whatever
 * reads them. The state uses pageSize only once, to work out the starting end flag.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class ChainPagedPopupState<T>(
    initialItems: List<T>,
    initialTotalCount: Int?,
    pageSize: Int,
) {
    var items by mutableStateOf(initialItems)
    var totalCount by mutableStateOf(initialTotalCount)
    /**
     * Pages count from 1, so preloaded items are taken to be page 1 and paging continues with page
     * 2.
     */
    var nextPage by mutableIntStateOf(if (initialItems.isEmpty()) 1 else 2)
    /**
     * A known total of zero counts as initialized even though there are no items.
     */
    var initialized by mutableStateOf(initialItems.isNotEmpty() || initialTotalCount == 0)
    var isLoading by mutableStateOf(false)
    /**
     * With pageSize 20, 20 preloaded items and a total of 50, the page is not short and 20 is
     * below 50, so paging has not ended.
     */
    var endReached by mutableStateOf(
        chainPopupEndReached(
            loadedCount = initialItems.size,
            totalCount = initialTotalCount,
            receivedCount = initialItems.size,
            pageSize = pageSize,
        ),
    )
    var error by mutableStateOf<Throwable?>(null)
}

/**
 * The popup list ends once a page comes back short of the page size, or the known total is
 * loaded.
 */
internal fun chainPopupEndReached(loadedCount: Int, totalCount: Int?, receivedCount: Int, pageSize: Int): Boolean =
    receivedCount < pageSize || (totalCount != null && loadedCount >= totalCount)
