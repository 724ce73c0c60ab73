/*
 * Loads the subject dashboard from NewsRemoteDataSource and maps it into SubjectUiState, then
 * keeps paged topic lists per category and sort inside the state's paging store. The dashboard
 * load runs at creation and again on retry and refresh, and each success replaces the whole state.
 * The list and sort methods act on currentData and do nothing until some state exists, so they
 * only have an effect after the dashboard has produced one. Failures keep visible content and set
 * errorMessage when there is content, otherwise they switch to the full error state.
 */
package com.dalvovex.wufang.feature.home.information.subject

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.TopicItemDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SubjectViewModel @Inject constructor(
    private val newsRemoteDataSource: NewsRemoteDataSource
) : DalvoVexPagingViewModel<SubjectUiState>() {

    init {
        loadSubjectDashboard()
    }

    override fun retry() {
        loadSubjectDashboard()
    }

    override fun refresh() {
        loadSubjectDashboard()
    }

    /** 加载专题主数据，供页面初始化与重试复用。 */
    fun loadSubjectDashboard() {
        val current = currentData
        // With nothing on screen, switch to full loading; otherwise keep the current content and
        // only raise isLoading, so a reload does not blank the page.
        if (current == null || !current.hasContent) {
            toLoading()
        } else {
            toSuccess(
                current.copy(
                    isLoading = true,
                    errorMessage = null
                )
            )
        }
        launch {
            when (val result = newsRemoteDataSource.getTopicDashboard()) {
                is ApiResult.Success -> {
                    val response = result.data
                    val data = response.data
                    // Only status 200 with non-null data counts as success; a 200 response with
                    // null data goes to the error branch.
                    if (response.status == SuccessStatusCode && data != null) {
                        // The first tab starts selected; id and value both carry the tab key, and
                        // key is the fixed group name "category". Tabs [a, b] give a selected and
                        // b not.
                        val categoryFilters = data.categoryTabs.mapIndexed { index, item ->
                            InfCategoryFilter(
                                id = item.key,
                                value = item.key,
                                key = "category",
                                name = item.label,
                                selected = index == 0
                            )
                        }
                        // If two tabs share a key, the later tab's count wins.
                        val categoryCounts = data.categoryTabs.associate { it.key to it.count }
                        val defaultSort = data.sortOptions.firstOrNull()?.key ?: "heat"
                        // A brand-new state is built here, so cached topic lists and any earlier
                        // sort choice are dropped on every successful dashboard load.
                        toSuccess(
                            SubjectUiState(
                                isLoading = false,
                                focusTopic = data.focusTopic,
                                categoryFilters = categoryFilters,
                                sortOptions = data.sortOptions,
                                selectedSortKey = defaultSort,
                                categoryCounts = categoryCounts
                            )
                        )
                    } else {
                        // A null or blank server message falls back to the generic load_failed
                        // string.
                        showError(
                            message = response.msg
                                ?.takeIf { it.isNotBlank() }
                                ?.let { UiText.Dynamic(it) }
                                ?: UiText.Resource(R.string.load_failed)
                        )
                    }
                }
                is ApiResult.Error -> showError(result.error.asUiText())
            }
        }
    }

    /**
     * 加载专题列表分页。
     *
     * @param category 分类标识。
     * @param sort 排序标识。
     */
    fun loadTopicList(category: String, sort: String) {
        // Category "tech" with sort "heat" gives the key "tech_heat"; each combination gets its
        // own paging state.
        val cacheKey = "${category}_$sort"
        val current = currentData ?: return
        toSuccess(
            current.copy(
                topicLists = current.topicLists.ensure(cacheKey) {
                    // This lambda builds the paging state for this key when the store calls it.
                    createTopicListState(category, sort)
                }
            )
        )
    }

    /**
     * 刷新对应列表分页对象。
     *
     * @param category 分类标识。
     * @param sort 排序标识。
     */
    fun refreshTopicList(category: String, sort: String) {
        val cacheKey = "${category}_$sort"
        val current = currentData ?: return
        toSuccess(
            current.copy(
                topicLists = current.topicLists.refresh(cacheKey) {
                    // Uses the same factory as loadTopicList, so a refreshed list is set up with
                    // the same source settings.
                    createTopicListState(category, sort)
                }
            )
        )
    }

    /**
     * 更新排序选项。
     *
     * @param category 分类标识。
     * @param sortKey 排序标识。
     */
    fun updateSortOption(category: String, sortKey: String) {
        // The chosen sort is held once for the whole page, not per category, and then the list for
        // the new category and sort key is set up.
        updateState { it.copy(selectedSortKey = sortKey) }
        loadTopicList(category, sortKey)
    }

    private fun createTopicListState(
        category: String,
        sort: String
    ): DalvoVexPagingListState<TopicItemDto> {
        return createPagingListState(
            pageSize = TopicListPageSize,
            prefetchDistance = TopicListPrefetchDistance
        ) {
            // Each paging source is fixed to one category and sort, loading pages of 12 with a
            // prefetch distance of 4.
            TopicListPagingSource(
                newsRemoteDataSource = newsRemoteDataSource,
                category = category,
                sort = sort
            )
        }
    }

    private fun showError(message: UiText) {
        val current = currentData
        // Same content rule as the loading step: without content the error replaces the page,
        // otherwise it is shown over the existing data.
        if (current == null || !current.hasContent) {
            toError(message)
            return
        }
        toSuccess(
            current.copy(
                isLoading = false,
                errorMessage = message
            )
        )
    }

    /**
     * Does nothing when there is no state yet.
     */
    private inline fun updateState(transform: (SubjectUiState) -> SubjectUiState) {
        val current = currentData ?: return
        toSuccess(transform(current))
    }
}

/**
 * Compared with the status field of the dashboard response body.
 */
private const val SuccessStatusCode = 200

private const val TopicListFirstPage = 1

private const val TopicListPageSize = 12

private const val TopicListPrefetchDistance = 4
