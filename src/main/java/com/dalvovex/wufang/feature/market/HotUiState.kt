/*
 * Holds the hot market screen's state: loading and error, the hot stats, the paged coin list, live
 * ticker updates keyed by coin id, and the selection indices.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.bean.BaseUiState

data class HotUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val hotStats: MarketHotStats? = null,
    val coinList: DalvoVexPagingListState<MarketCryptoItem> = DalvoVexPagingListState(),
    val tickerUpdates: Map<String, MarketTickerUpdate> = emptyMap(),
    val selectedSortIndex: Int = 0,
    val sortDescending: Boolean = true,
    val selectedTopIndex: Int = 0,
    val selectedTimeIndex: Int = 0
) : BaseUiState(isLoading, errorMessage) {
    /**
     * Content counts as present once stats exist or the list is initialized, even if no coin has
     * arrived yet.
     */
    override val hasContent: Boolean
        get() = hotStats != null || coinList.isInitialized
}
