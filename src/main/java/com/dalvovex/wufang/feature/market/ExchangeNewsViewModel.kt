/*
 * Runs a tabbed news screen in which each tab has its own paging list, and all the lists live in
 * one UI state. A tab's list is created only the first time that tab is needed, through ensure.
 * refresh rebuilds only the selected tab's list. It runs on retry and whenever the exchange rate
 * cache reports a currency change. Each paging source sends its tab's total count back through
 * updateTotalCount, which writes it into the current state.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject

internal class ExchangeNewsViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache,
) : DalvoVexPagingViewModel<ExchangeNewsPageUiState>() {
    init {
        val initialState = ExchangeNewsPageUiState()
        val initialTab = ExchangeNewsTab.entries.first()
        // The first tab's list is seeded before currency changes are observed, so the first
        // refresh finds a state to work on.
        toSuccess(
            initialState.copy(
                lists = initialState.lists.ensure(initialTab) { createNewsListState(initialTab) },
            ),
        )
        observeExchangeRateCurrencyChanges()
    }

    fun selectTab(index: Int) {
        val state = currentData ?: ExchangeNewsPageUiState()
        // An out-of-range index is clamped, so -1 selects the first tab and a large index selects
        // the last.
        val safeTabIndex = index.coerceIn(ExchangeNewsTab.entries.indices)
        val nextTab = ExchangeNewsTab.entries[safeTabIndex]
        // A new state is emitted only when the tab changes or its list is missing, so repeated
        // taps cause no extra updates.
        if (state.selectedTabIndex != safeTabIndex || !state.lists.contains(nextTab)) {
            toSuccess(
                state.copy(
                    selectedTabIndex = safeTabIndex,
                    lists = state.lists.ensure(nextTab) { createNewsListState(nextTab) },
                ),
            )
        }
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                refresh()
            }
        }
    }

    override fun refresh() {
        // Before any state exists, refresh does nothing.
        val currentState = currentData ?: return
        val current = currentState.getSelectedTab()
        toSuccess(
            currentState.copy(lists = currentState.lists.refresh(current) { createNewsListState(current) }),
        )
    }

    override fun retry() {
        refresh()
    }

    private fun createNewsListState(tab: ExchangeNewsTab): DalvoVexPagingListState<ExchangeNewsItemDto> =
        createPagingListState(20, 4, 20) {
            // Each list gets a new source bound to its tab, and that source reports counts back
            // into this view model.
            ExchangeNewsPagingSource(
                tab,
                marketRemoteDataSource,
                ::updateTotalCount,
            )
        }

    private fun updateTotalCount(tab: ExchangeNewsTab, totalCount: Int) {
        // Counts that arrive before any state exists are dropped.
        val currentState = currentData ?: return
        toSuccess(currentState.copy(lists = currentState.lists.updateTotalCount(tab, totalCount)))
    }
}
