/*
 * Holds the topic screen state: pinned themes shown above a paged theme list, plus the shared
 * loading and error fields.
 */
package com.dalvovex.wufang.feature.home.information.topic

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.HotThemeDto

data class TopicUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val pinnedTopics: List<HotThemeDto> = emptyList(),
    val topicList: DalvoVexPagingListState<HotThemeDto> = DalvoVexPagingListState(),
) : BaseUiState(isLoading, errorMessage) {
    /**
     * Counts as content once pinned themes exist or the paged list is initialized, even if that
     * list is still empty.
     */
    override val hasContent: Boolean
        get() = pinnedTopics.isNotEmpty() || topicList.isInitialized
}
