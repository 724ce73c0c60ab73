/*
 * Drives the topic screen: on creation, retry and refresh it fetches the pinned themes. On success
 * it publishes a new state combining them with a freshly built paged list of all themes. During a
 * reload, content already shown stays visible with a loading flag, and failures are attached to
 * that content instead of replacing it.
 */
package com.dalvovex.wufang.feature.home.information.topic

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.HotThemeDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

private const val SuccessStatusCode = 200

private const val TopicListFirstPage = 1

private const val TopicListPageSize = 20

private const val TopicListPrefetchDistance = 4

@HiltViewModel
class TopicViewModel @Inject constructor(
    private val newsRemoteDataSource: NewsRemoteDataSource,
) : DalvoVexPagingViewModel<TopicUiState>() {
    init {
        // Loads at construction, so the screen needs no explicit first call.
        loadTopics()
    }

    override fun retry() = loadTopics()

    override fun refresh() = loadTopics()

    fun loadTopics() {
        // With content on screen, keep it and only set the loading flag; otherwise show the full
        // loading state.
        currentData?.takeIf { it.hasContent }?.let {
            toSuccess(it.copy(isLoading = true, errorMessage = null))
        } ?: toLoading()
        launch {
            // The is_top flag selects the pinned themes; the paged list below uses
            // TopicPagingSource without it.
            when (
                val response = newsRemoteDataSource.getThemeList(
                    params = mapOf("is_top" to "1"),
                )
            ) {
                is ApiResult.Success -> {
                    val payload = response.data
                    val data = payload.data
                    if (payload.status == SuccessStatusCode && data != null) {
                        // Each success builds a new paging list state rather than reusing the
                        // previous one, and the new state has no error message.
                        toSuccess(
                            TopicUiState(
                                isLoading = false,
                                pinnedTopics = data.list,
                                topicList = createTopicListState(),
                            ),
                        )
                    } else {
                        // A blank server message falls back to the generic load-failed text.
                        showError(
                            payload.msg.takeIf(String::isNotBlank)?.let { UiText.Dynamic(it) }
                                ?: UiText.Resource(R.string.load_failed),
                        )
                    }
                }

                is ApiResult.Error -> showError(response.error.asUiText())
            }
        }
    }

    /**
     * The factory makes a new source each time the pager asks, because a PagingSource can't be
     * reused after invalidation.
     */
    private fun createTopicListState(): DalvoVexPagingListState<HotThemeDto> {
        return createPagingListState(
            pageSize = TopicListPageSize,
            prefetchDistance = TopicListPrefetchDistance,
            pagingSourceFactory = {
                TopicPagingSource(
                    newsRemoteDataSource = newsRemoteDataSource,
                )
            },
        )
    }

    // Keeps already shown content and reports the error alongside it.
    private fun showError(message: UiText) {
        // Without content, the error replaces the whole screen state.
        currentData?.takeIf { it.hasContent }?.let {
            toSuccess(it.copy(isLoading = false, errorMessage = message))
        } ?: toError(message)
    }
}
