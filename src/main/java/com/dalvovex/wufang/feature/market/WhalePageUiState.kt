/*
 * Holds the whale market screen's state as one immutable value: loaded assets with the chosen
 * symbol, metric, event and position-heat data, range and tag filters with their selected indices
 * and a search query, and a paging store keyed by list request. Each loaded field stays null until
 * its data arrives.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.WhaleAssetsDto
import com.dalvovex.wufang.data.remote.dto.WhaleEventsDto
import com.dalvovex.wufang.data.remote.dto.WhaleListItemDto
import com.dalvovex.wufang.data.remote.dto.WhaleMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhalePositionHeatDto

data class WhalePageUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val assets: WhaleAssetsDto? = null,
    val selectedAssetSymbol: String = "BTC",
    val metrics: WhaleMetricsDto? = null,
    val events: WhaleEventsDto? = null,
    val positionHeat: WhalePositionHeatDto? = null,
    val rangeFilters: List<WhaleFilter> = whaleRangeFilters(),
    val tagFilters: List<WhaleFilter> = whaleTagFilters(),
    val selectedRangeFilterIndex: Int = 0,
    val selectedTagFilterIndex: Int = 0,
    val searchQuery: String = "",
    val whaleLists: DalvoVexPagingListStore<WhaleListRequest, WhaleListItemDto> = DalvoVexPagingListStore(),
) : BaseUiState(
    isLoading = isLoading,
    errorMessage = errorMessage,
) {
    /**
     * Always true, regardless of whether any of the nullable data fields have been loaded.
     */
    override val hasContent: Boolean
        get() = true
}
