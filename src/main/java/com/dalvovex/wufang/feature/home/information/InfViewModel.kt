/*
 * Loads a news index of headlines, hot themes and category filters from NewsRemoteDataSource and
 * shows it as InfUiState through the paging base class. Once an index loads, it opens a paged news
 * list for the selected filter, or the first filter if none is selected. Each list is kept in
 * newsLists under its level2 key and is built by createNewsListState. A failed load replaces the
 * screen with an error only when nothing is shown yet. Otherwise the current content stays, with
 * errorMessage set.
 */
package com.dalvovex.wufang.feature.home.information

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.CategoryFilterDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import javax.inject.Inject

/**
 * The status field inside the response body must equal this value; any other status is handled by
 * showError even when the call itself returned ApiResult.Success.
 */
private const val SuccessStatusCode = 200

private const val NewsListPageSize = 20

private const val NewsListPrefetchDistance = 4

class InfViewModel @Inject constructor(
    private val newsRemoteDataSource: NewsRemoteDataSource
) : DalvoVexPagingViewModel<InfUiState>() {

    init {
        loadNewsIndex()
    }

    override fun retry() = loadNewsIndex()

    override fun refresh() = loadNewsIndex()

    fun loadNewsIndex() {
        val current = currentData
        // With no content yet, the full loading state is shown; otherwise the shown data stays
        // visible, marked isRefreshing, and any old error is cleared.
        if (current == null || !current.hasContent) {
            toLoading()
        } else {
            toSuccess(current.copy(isRefreshing = true, errorMessage = null))
        }

        launch {
            when (val result = newsRemoteDataSource.getNewsIndex()) {
                is ApiResult.Error -> showError(result.error.asUiText())
                is ApiResult.Success -> {
                    val body = result.data
                    val data = body.data
                    if (body.status != SuccessStatusCode || data == null) {
                        // A blank msg falls back to the load_failed resource, so the error message
                        // is never an empty string.
                        showError(body.msg.ifBlank { null }?.let { UiText.Dynamic(it) }
                            ?: UiText.Resource(R.string.load_failed))
                        return@launch
                    }

                    val filters = data.categoryFilters.map { it.asUiModel() }
                    updateState {
                        it.copy(
                            isRefreshing = false,
                            errorMessage = null,
                            headlines = data.headline,
                            hotThemes = data.hotTheme,
                            categoryFilters = filters
                        )
                    }
                    // If no filters came back, neither branch runs and no list is loaded.
                    filters.firstOrNull { it.selected }?.let { loadNewsList(it.value) }
                        ?: filters.firstOrNull()?.let { loadNewsList(it.value) }
                }
            }
        }
    }

    fun loadNewsList(level2: String) {
        // Blank keys are ignored, so no paging state is ever stored under an empty level2.
        if (level2.isBlank()) return
        updateState {
            it.copy(newsLists = it.newsLists.ensure(level2) { createNewsListState(level2) })
        }
    }

    fun refreshNewsList(level2: String) {
        if (level2.isBlank()) return
        updateState {
            it.copy(newsLists = it.newsLists.refresh(level2) { createNewsListState(level2) })
        }
    }

    fun refreshNewsPage(level2: String) {
        loadNewsIndex()
        refreshNewsList(level2)
    }

    /**
     * Each call builds its own InfNewsPagingSource for level2, with a page size of 20 and a
     * prefetch distance of 4; refreshVersion defaults to 0.
     */
    private fun createNewsListState(
        level2: String,
        refreshVersion: Int = 0
    ): DalvoVexPagingListState<NewsHeadlineDto> = createPagingListState(
        pageSize = NewsListPageSize,
        prefetchDistance = NewsListPrefetchDistance,
        refreshVersion = refreshVersion
    ) {
        InfNewsPagingSource(level2, newsRemoteDataSource)
    }

    /**
     * Uses the same content check as loadNewsIndex, so an error on an already-filled screen only
     * sets errorMessage and stops the refresh indicator.
     */
    private fun showError(message: UiText) {
        val current = currentData
        if (current == null || !current.hasContent) {
            toError(message)
        } else {
            toSuccess(current.copy(isRefreshing = false, errorMessage = message))
        }
    }

    /**
     * With no state yet, the transform starts from InfUiState(isRefreshing = false), and the
     * result is always pushed as a success state.
     */
    private fun updateState(transform: (InfUiState) -> InfUiState) {
        toSuccess(transform(currentData ?: InfUiState(isRefreshing = false)))
    }
}

/**
 * Only selected == 1 maps to true; any other value counts as not selected.
 */
private fun CategoryFilterDto.asUiModel(): InfCategoryFilter =
    InfCategoryFilter(id.asFilterIdText(), value, key, name, selected == 1)

// Whole numbers are rendered without a fractional part.
fun Any?.asFilterIdText(): String {
    // For example, 3.0 gives toLong 3 and equal doubles, so "3"; 2.5 gives 2, which does not
    // match, so "2.5"; null gives "".
    if (this is Number) {
        val longValue = toLong()
        return if (toDouble() == longValue.toDouble()) longValue.toString() else toString()
    }
    return this?.toString() ?: ""
}
