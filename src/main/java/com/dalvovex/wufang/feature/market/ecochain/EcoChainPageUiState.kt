/*
 * Screen state for the eco-chain page: loading and error flags forwarded to BaseUiState, KPI
 * cards, and rank items held in a paging store keyed by String.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ChainOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto

data class EcoChainPageUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val kpis: List<ChainOverviewCardDto> = emptyList(),
    val rankLists: DalvoVexPagingListStore<String, ChainRankItemDto> = DalvoVexPagingListStore(),
) : BaseUiState(isLoading, errorMessage) {
    /**
     * Either KPI cards or a non-empty lists collection in the store counts as content.
     */
    override val hasContent: Boolean
        get() = kpis.isNotEmpty() || rankLists.lists.isNotEmpty()
}
