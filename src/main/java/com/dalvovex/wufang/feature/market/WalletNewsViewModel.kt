/*
 * Holds the wallet news screen state: the selected tab index, restored from saved state, plus one
 * paging list per tab. Each list is created the first time its tab is selected. Every list is
 * backed by a WalletNewsPagingSource, whose total-count callback writes back into this same state.
 * A currency change from the exchange rate cache triggers a refresh of the selected tab.
 */
package com.dalvovex.wufang.feature.market

import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WalletNewsViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache,
    savedStateHandle: SavedStateHandle
) : DalvoVexPagingViewModel<WalletNewsPageUiState>() {
    init {
        // An out-of-range saved index is clamped, so 7 becomes 2. A missing one defaults to the
        // first tab.
        val restoredIndex = savedStateHandle.get<Int>("walletNewsTab")
            ?.coerceIn(WalletNewsTab.entries.indices)
            ?: 0
        val restored = WalletNewsPageUiState(selectedTabIndex = restoredIndex)
        val tab = WalletNewsTab.entries[restoredIndex]
        // Only the restored tab gets a list here; other tabs get theirs in selectTab.
        toSuccess(restored.copy(lists = restored.lists.ensure(tab) { createNewsListState(tab) }))
        observeExchangeRateCurrencyChanges()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect { refresh() }
        }
    }

    fun selectTab(index: Int) {
        val current = currentData ?: WalletNewsPageUiState()
        val resolvedIndex = index.coerceIn(WalletNewsTab.entries.indices)
        val tab = WalletNewsTab.entries[resolvedIndex]
        // Returns without emitting when the tab is already selected and has a list, so a repeated
        // tap leaves the state as it is.
        if (current.selectedTabIndex == resolvedIndex && current.lists.contains(tab)) return
        toSuccess(
            current.copy(
                selectedTabIndex = resolvedIndex,
                lists = current.lists.ensure(tab) { createNewsListState(tab) }
            )
        )
    }

    override fun refresh() {
        val current = currentData ?: return
        val tab = current.selectedTab
        // Acts only on the selected tab's list, passing the factory used to build it.
        toSuccess(current.copy(lists = current.lists.refresh(tab) { createNewsListState(tab) }))
    }

    override fun retry() = refresh()

    /**
     * Page size and initial load size match the 20 items the paging source requests, so its page
     * keys and loaded count stay aligned.
     */
    private fun createNewsListState(tab: WalletNewsTab) = createPagingListState<Int, WalletDynamicItemDto>(
        pageSize = 20,
        initialLoadSize = 20,
        prefetchDistance = 4
    ) {
        WalletNewsPagingSource(tab, marketRemoteDataSource, ::updateTotalCount)
    }

    private fun updateTotalCount(tab: WalletNewsTab, totalCount: Int) {
        // A count that arrives before any state exists is dropped.
        val current = currentData ?: return
        toSuccess(current.copy(lists = current.lists.updateTotalCount(tab, totalCount)))
    }
}
