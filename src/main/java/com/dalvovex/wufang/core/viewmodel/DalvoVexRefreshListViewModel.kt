/*
 * Keeps a paged list in a state flow and changes it through three entry points: retry after a
 * failed first load, pull-to-refresh, and next-page loads. Each first-page path resets pagination,
 * fetches, and publishes Success or Error, then stores the cursor and load-more state from the
 * response. loadMore advances pagination, fetches, and appends the result through mergeListData.
 * refreshJob is shared state: refreshInternal cancels and replaces it, and loadMore compares it by
 * identity to drop pages that return after a newer refresh. Subclasses supply fetchListData and
 * may override merging.
 */
package com.dalvovex.wufang.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 分页列表 + 下拉刷新. 下拉刷新 / 下一页使用不同状态流:
 *
 * - [isRefreshing]: 刷新中 (下拉刷新控制器旋转)
 * - [loadMoreState]: 下一页加载状态 ([LoadMoreState])
 */
abstract class DalvoVexRefreshListViewModel<L> : ViewModel(), ListContract<L> {
    /**
     * A null return means failure: both first-page paths then show an error, and loadMore marks
     * the next page Failed.
     */
    protected abstract suspend fun fetchListData(pageParams: Map<String, String>): PageResult<L>?
    protected open fun mergeListData(current: L, page: L): L =
        if (current is List<*> && page is List<*>) {
            @Suppress("UNCHECKED_CAST")
            (current + page) as L
        } else {
            page
        }

    /**
     * Non-list data counts as 0, so 20 items with totalCount 45 pass 20 and 45, but a map passes 0
     * and 45.
     */
    private fun listSize(data: L): Int = when (data) {
        is List<*> -> data.size
        else -> 0
    }

    private var refreshJob: Job? = null

    private val mutableListUiState = MutableStateFlow<UiState<L>>(UiState.Loading)
    override val listUiState: StateFlow<UiState<L>> = mutableListUiState.asStateFlow()

    private val mutableIsRefreshing = MutableStateFlow(false)
    override val isRefreshing: StateFlow<Boolean> = mutableIsRefreshing.asStateFlow()

    private val pagination = PaginationManager()

    override val loadMoreState: StateFlow<LoadMoreState?>
        get() = pagination.loadMoreState

    protected fun setListSuccess(data: L) {
        mutableListUiState.value = UiState.Success(data)
    }

    protected fun setListLoading() {
        mutableListUiState.value = UiState.Loading
    }

    /**
     * The error text falls back to a fixed message, and every caller here uses that default.
     */
    private fun setListError(message: String = "\u52a0\u8f7d\u5931\u8d25") {
        mutableListUiState.value = UiState.Error(UiText.Dynamic(message))
    }

    /** 默认: 当 [L] 为 [Collection] 时判空, 否则恒 false. */
    override fun isEmpty(data: L): Boolean = (data as? Collection<*>)?.isEmpty() ?: false

    override fun retryList() {
        // Runs only when no list has been shown yet; a list that is already visible is reloaded
        // through refresh instead.
        if ((mutableListUiState.value as? UiState.Success)?.data != null) return
        pagination.reset()
        setListLoading()
        viewModelScope.launch {
            val response = fetchListData(pagination.buildPageParams())
            if (response != null) {
                setListSuccess(response.data)
                pagination.updateCursor(response.nextCursor)
                pagination.setLoadMore(
                    pagination.computeLoadMoreState(
                        loadedCount = listSize(response.data),
                        totalCount = response.totalCount,
                    ))
            } else {
                setListError()
            }
        }
    }

    override fun refresh() {
        // Ignored while a refresh is running; forceRefresh skips this check and replaces the
        // running refresh.
        if (mutableIsRefreshing.value) return
        refreshInternal()
    }

    fun forceRefresh() {
        refreshInternal()
    }

    private fun refreshInternal() {
        // The older refresh is cancelled, so its finally block sees an inactive job and leaves the
        // indicator on.
        refreshJob?.cancel()
        mutableIsRefreshing.value = true

        refreshJob = viewModelScope.launch {
            try {
                // Pagination is reset before the params are built, so the request asks for the
                // first page again.
                pagination.reset()
                val response = fetchListData(pagination.buildPageParams())

                if (response != null) {
                    setListSuccess(response.data)
                    pagination.updateCursor(response.nextCursor)
                    pagination.setLoadMore(pagination.computeLoadMoreState(
                        loadedCount = listSize(response.data), totalCount = response.totalCount,
                    ))
                } else {
                    setListError()
                }
            } finally {
                // Runs on success, null response and exception, so the refresh indicator stops.
                // A cancelled refresh leaves the indicator to the refresh that replaced it.
                if (isActive) mutableIsRefreshing.value = false
            }
        }
    }

    override fun loadMore() {
        if (mutableIsRefreshing.value || pagination.isLoadingOrAllLoaded) return

        // advance comes before the fetch and rollback undoes it on failure, so the next attempt
        // asks for the same page.
        pagination.advance()
        pagination.setLoadMore(LoadMoreState.Loading)
        // Holds the current refresh job; any refresh started later replaces it, and the identity
        // checks below detect that.
        val refreshAtStart = refreshJob

        viewModelScope.launch {
            try {
                val response = fetchListData(pagination.buildPageParams())
                if (refreshJob !== refreshAtStart) return@launch
                if (response != null) {
                    val current = (mutableListUiState.value as? UiState.Success)?.data
                        ?: return@launch
                    val merged = mergeListData(current, response.data)
                    setListSuccess(merged)
                    pagination.updateCursor(response.nextCursor)
                    pagination.setLoadMore(
                        pagination.computeLoadMoreState(
                            loadedCount = listSize(response.data),
                            totalCount = response.totalCount,
                        )
                    )
                    return@launch
                }
                pagination.rollback()
                pagination.setLoadMore(LoadMoreState.Failed())
            } catch (_: Exception) {
                if (refreshJob !== refreshAtStart) return@launch
                pagination.rollback()
                pagination.setLoadMore(LoadMoreState.Failed())
            }
        }
    }
}
