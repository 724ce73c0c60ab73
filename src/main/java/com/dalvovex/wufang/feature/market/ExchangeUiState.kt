/*
 * Immutable state for the exchange market screen. It combines overview cards, news groups, weekly
 * listing and delisting data, and paged rank lists keyed by ExchangeRankType. The loading and
 * error fields are passed up to BaseUiState.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ExchangeListItemDto
import com.dalvovex.wufang.data.remote.dto.ExchangeOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.ExchangeWeeklyListingDelistingDto

data class ExchangeUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val stats: List<ExchangeOverviewCardDto> = emptyList(),
    val newsGroups: List<ExchangeNewsGroup> = DefaultExchangeNewsGroups,
    val selectedNewsTabIndex: Int = 0,
    val weeklyListingDelisting: ExchangeWeeklyListingDelistingDto? = null,
    val selectedListingTabKey: String = "listing",
    val rankTabs: List<ExchangeRankTab> = DefaultExchangeRankTabs,
    val selectedRankTabIndex: Int = 0,
    val rankLists: DalvoVexPagingListStore<ExchangeRankType, ExchangeListItemDto> = DalvoVexPagingListStore(),
) : BaseUiState(isLoading, errorMessage) {
    /**
     * True if any section has data. For example, empty stats and news with one stored rank list
     * still count as content, even while isLoading is true. The default news groups count only if
     * one of them has items.
     */
    override val hasContent: Boolean
        get() = stats.isNotEmpty() ||
            newsGroups.any { it.items.isNotEmpty() } ||
            weeklyListingDelisting != null ||
            rankLists.lists.isNotEmpty()
}
