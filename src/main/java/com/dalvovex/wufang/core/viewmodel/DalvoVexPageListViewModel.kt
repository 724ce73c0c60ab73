/*
 * Adds next-page loading to a page view model that loads a single container through
 * doFetchContainer. The first-page fetch keeps its PageResult in lastPageResult, and
 * onContainerLoaded then takes the cursor and load-more state from it. loadMore advances
 * pagination, fetches, and merges the new page into the current Success data. beforeContainerLoad
 * bumps firstPageLoads, which lets a late next-page response be dropped.
 */
package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.flow.StateFlow

abstract class DalvoVexPageListViewModel<T : Any, C : Any> : DalvoVexPageContentViewModel<T, C>(),
    PageListContract<T, C> {

    protected abstract suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<C>?

    private var lastPageResult: PageResult<C>? = null

    /**
     * Only a List has a size here, so any other container type reports 0 loaded items to
     * computeLoadMoreState.
     */
    private fun listSize(data: C): Int = when (data) {
        is List<*> -> data.size
        else -> 0
    }

    private val pagination = PaginationManager()

    override val loadMoreState: StateFlow<LoadMoreState?>
        get() = pagination.loadMoreState

    // Counts first-page loads, so a next page that returns after one started is dropped.
    private var firstPageLoads = 0

    override fun beforeContainerLoad() {
        firstPageLoads++
        pagination.reset()
    }

    override fun onContainerLoaded(data: C) {
        // Only doFetchContainer stores a page here, so the cursor and load-more state come from
        // that stored page and its counts.
        lastPageResult?.let { page ->
            pagination.updateCursor(page.nextCursor)
            pagination.setLoadMore(
                pagination.computeLoadMoreState(
                    loadedCount = listSize(page.data),
                    totalCount = page.totalCount,
                )
            )
        }
        // Cleared so that a later call cannot apply an old page's cursor.
        lastPageResult = null
    }

    override suspend fun doFetchContainer(): C? {
        val params = pagination.buildPageParams()
        val result = fetchContainerData(params) ?: return null
        lastPageResult = result
        return result.data
    }

    override fun loadMore() {
        // Skipped while a refresh runs, or while pagination reports a load in flight or nothing
        // left to load.
        if (isRefreshing.value || pagination.isLoadingOrAllLoaded) return

        pagination.advance()
        pagination.setLoadMore(LoadMoreState.Loading)
        val loadsAtStart = firstPageLoads

        launch {
            try {
                val pageResult = fetchContainerData(pagination.buildPageParams())
                // A first-page load started in the meantime, and dropping this result keeps an old
                // page from being appended to new data.
                if (firstPageLoads != loadsAtStart) return@launch
                if (pageResult == null) {
                    pagination.rollback()
                    pagination.setLoadMore(LoadMoreState.Failed())
                    return@launch
                }
                val current =
                    (containerUiState.value as? UiState.Success<C>)?.data ?: return@launch
                val merged = mergeContainerData(current, pageResult.data)
                setContainerSuccess(merged)
                pagination.updateCursor(pageResult.nextCursor)
                pagination.setLoadMore(
                    pagination.computeLoadMoreState(
                        loadedCount = listSize(pageResult.data),
                        totalCount = pageResult.totalCount,
                    )
                )
            } catch (_: Exception) {
                if (firstPageLoads != loadsAtStart) return@launch
                pagination.rollback()
                pagination.setLoadMore(LoadMoreState.Failed())
            }
        }
    }

    /**
     * Lists are joined, so 20 loaded plus 20 fetched gives 40; any other type is replaced by the
     * new page.
     */
    protected open fun mergeContainerData(current: C, page: C): C =
        if (current is List<*> && page is List<*>) {
            (current + page) as C
        } else {
            page
        }
}
