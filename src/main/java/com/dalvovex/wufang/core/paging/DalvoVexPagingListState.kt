/*
 * Holds one paged list's stream, total count, a refresh counter and whether a pager was attached.
 */
package com.dalvovex.wufang.core.paging

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class DalvoVexPagingListState<T : Any>(
    val pagingData: Flow<PagingData<T>> = emptyFlow(),
    val totalCount: Int = 0,
    val refreshVersion: Int = 0,
    val isInitialized: Boolean = false,
)
