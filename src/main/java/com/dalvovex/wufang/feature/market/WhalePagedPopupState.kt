/*
 * Keeps Compose-observable state for a paged popup list seeded with a first page, and decides when
 * paging stops.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The page size is used only to work out the starting end flag.
 */
private class WhalePagedPopupState<T : Any>(
    initialItems: List<T>,
    initialTotalCount: Int?,
    pageSize: Int,
) {
    var items by mutableStateOf(initialItems)
    var nextPage by mutableIntStateOf(1)
    var totalCount by mutableStateOf(initialTotalCount)
    var isLoading by mutableStateOf(false)
    var error by mutableStateOf<Throwable?>(null)
    /**
     * The seeded items count as both loaded and just received. For example, 20 items with page
     * size 20 and total 50 give false, while 7 items give true.
     */
    var endReached by mutableStateOf(
        whalePopupEndReached(
            initialItems.size,
            initialTotalCount,
            initialItems.size,
            pageSize,
        ),
    )
    var initialized by mutableStateOf(false)
}

/**
 * The popup list ends once a page comes back short of the page size, or the known total is
 * loaded.
 */
internal fun whalePopupEndReached(loadedCount: Int, totalCount: Int?, receivedCount: Int, pageSize: Int): Boolean =
    receivedCount < pageSize || (totalCount != null && loadedCount >= totalCount)
