/*
 * Holds the information screen's state. The loading and error values are passed to BaseUiState,
 * alongside the headline, hot theme and category filter lists and a paging store of news headlines
 * keyed by String.
 */
package com.dalvovex.wufang.feature.home.information

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.HotThemeDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

/**
 * Defaults describe the first load: loading with every list empty.
 */
data class InfUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val isRefreshing: Boolean = false,
    val headlines: List<NewsHeadlineDto> = emptyList(),
    val hotThemes: List<HotThemeDto> = emptyList(),
    val categoryFilters: List<InfCategoryFilter> = emptyList(),
    val newsLists: DalvoVexPagingListStore<String, NewsHeadlineDto> = DalvoVexPagingListStore()
) : BaseUiState(isLoading, errorMessage) {
    /**
     * newsLists is not checked, so hotThemes alone being non-empty gives true.
     */
    override val hasContent: Boolean
        get() = headlines.isNotEmpty() || hotThemes.isNotEmpty() || categoryFilters.isNotEmpty()
}
