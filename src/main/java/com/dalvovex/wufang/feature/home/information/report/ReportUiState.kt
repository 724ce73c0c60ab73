/*
 * Holds the report tab's screen state. The loading and error flags are passed up to BaseUiState,
 * alongside the featured hero items, the category and frequency filters, and two keyed paging
 * stores, one for report items and one for theme items. The view model replaces it only through
 * copy calls.
 */
package com.dalvovex.wufang.feature.home.information.report

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ReportFeaturedReportDto
import com.dalvovex.wufang.data.remote.dto.ReportFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportTabDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto

data class ReportUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val heroItems: List<ReportFeaturedReportDto> = emptyList(),
    val categoryFilters: List<ReportTabDto> = emptyList(),
    val frequencyFilters: List<ReportFilterOptionDto> = emptyList(),
    val reportLists: DalvoVexPagingListStore<String, ReportItemDto> = DalvoVexPagingListStore(),
    val themeLists: DalvoVexPagingListStore<String, ReportThemeItemDto> = DalvoVexPagingListStore()
) : BaseUiState(
    isLoading = isLoading,
    errorMessage = errorMessage
) {
    /**
     * True when any section holds data. The view model reads it to choose between keeping content
     * with an inline error and showing a full loading or error state.
     */
    override val hasContent: Boolean
        get() = heroItems.isNotEmpty() ||
            categoryFilters.isNotEmpty() ||
            frequencyFilters.isNotEmpty() ||
            reportLists.lists.isNotEmpty() ||
            themeLists.lists.isNotEmpty()
}
