/*
 * Builds paged list states from a paging source factory and offers refresh and retry hooks that do
 * nothing unless overridden.
 */
package com.dalvovex.wufang.core.paging

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel

abstract class DalvoVexPagingViewModel<Event : Any> : DalvoVexBaseViewModel<Event>() {
    /**
     * initialLoadSize defaults to pageSize, unlike Paging's own default of three pages.
     */
    protected fun <Key : Any, Value : Any> createPagingListState(
        pageSize: Int,
        prefetchDistance: Int,
        initialLoadSize: Int = pageSize,
        totalCount: Int = 0,
        refreshVersion: Int = 0,
        pagingSourceFactory: () -> PagingSource<Key, Value>,
    ): DalvoVexPagingListState<Value> {
        // Placeholders are off, and cachedIn ties the pager flow to viewModelScope so collectors
        // share loaded pages until the view model is cleared.
        return DalvoVexPagingListState(
            pagingData = Pager(
                config = PagingConfig(
                    pageSize = pageSize,
                    prefetchDistance = prefetchDistance,
                    enablePlaceholders = false,
                    initialLoadSize = initialLoadSize,
                ),
                pagingSourceFactory = pagingSourceFactory,
            ).flow.cachedIn(viewModelScope),
            isInitialized = true,
            totalCount = totalCount,
            refreshVersion = refreshVersion,
        )
    }

    open fun refresh() = Unit

    open fun retry() = Unit
}
