/*
 * Holds the screen state for the subject page: loading and error flags from BaseUiState, the
 * dashboard data (focus topic, category filters, sort options, per-category counts) and a store of
 * paged topic lists keyed by string. Defaults describe a page that is loading with nothing to show
 * yet, with the sort preset to "heat".
 */
package com.dalvovex.wufang.feature.home.information.subject

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.TopicItemDto
import com.dalvovex.wufang.data.remote.dto.TopicSortOptionDto

/**
 * 专题页 UI 状态模型。
 *
 * @property focusTopic 顶部焦点课题卡片数据。
 * @property categoryFilters 分类筛选条选项列表。
 * @property sortOptions 排序选项列表。
 * @property selectedSortKey 当前选择的排序标识。
 * @property categoryCounts 各分类对应的课题数量，key 为分类标识，值为数量。
 */
data class SubjectUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val focusTopic: TopicItemDto? = null,
    val categoryFilters: List<InfCategoryFilter> = emptyList(),
    val sortOptions: List<TopicSortOptionDto> = emptyList(),
    val selectedSortKey: String = "heat",
    val categoryCounts: Map<String, Int> = emptyMap(),
    val topicLists: DalvoVexPagingListStore<String, TopicItemDto> = DalvoVexPagingListStore()
) : BaseUiState(isLoading, errorMessage) {
    /**
     * Only the focus topic or category filters count as content, so a state holding just sort
     * options or counts still reports none; the view model uses this to choose between a
     * full-screen loading or error state and keeping the current page.
     */
    override val hasContent: Boolean
        get() = focusTopic != null || categoryFilters.isNotEmpty()
}
