/*
 * Holds the sector page's screen state: the dashboard with its own loading flag and a paged sector
 * list, plus the shared loading and error fields passed up to BaseUiState.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.data.remote.dto.PlateDashboardDto

data class SectorPageUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val dashboard: PlateDashboardDto? = null,
    val isDashboardLoading: Boolean = true,
    val sectorList: DalvoVexPagingListState<PlateBoardDto> = DalvoVexPagingListState(),
) : BaseUiState(isLoading, errorMessage) {

    /**
     * This is true as soon as the dashboard has arrived or the sector list is initialized, even
     * while the other part is still loading.
     */
    override val hasContent: Boolean
        get() = dashboard != null || sectorList.isInitialized
}
