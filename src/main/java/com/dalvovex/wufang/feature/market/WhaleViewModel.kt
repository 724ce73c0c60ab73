/*
 * Drives a whale-tracking market screen. It loads the whale asset list and picks a selected
 * symbol, then fetches metrics, events and position heat for that symbol in parallel while
 * preparing a paged account list keyed by request. All state lives in one WhalePageUiState, and
 * every change goes through updateState. Loading runs at start, on retry or refresh, and again
 * whenever the exchange-rate currency changes. Symbol, filter and search changes reuse or rebuild
 * the paged list for the current selection, and content that arrives for a symbol no longer
 * selected is dropped.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WhaleListDto
import com.dalvovex.wufang.data.remote.dto.WhaleListItemDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class WhaleViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache,
) : DalvoVexPagingViewModel<WhalePageUiState>() {

    /**
     * A state is published before the collector and the first load start, so reads of currentData
     * that follow find a value.
     */
    init {
        toSuccess(WhalePageUiState())
        observeExchangeRateCurrencyChanges()
        loadWhalePage()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            // Each emission reloads the whole page. The emitted value itself is ignored.
            exchangeRateCache.currencyChanged.collect {
                loadWhalePage()
            }
        }
    }

    override fun retry() {
        loadWhalePage()
    }

    override fun refresh() {
        loadWhalePage()
    }

    /**
     * If the assets call yields no body, the previous assets stay. The symbol then falls back to
     * the current selection, or to "BTC" when that is blank. For example, a failed call with an
     * empty selection loads content for "BTC" after normalization.
     */
    fun loadWhalePage() {
        updateState { it.copy(isLoading = true, errorMessage = null) }
        launch {
            val previousState = currentData ?: WhalePageUiState(isLoading = false)
            val assetsResult = marketRemoteDataSource.getWhaleAssets().bodyOrNull()
            // This is read after the network call, so a symbol chosen while assets were loading is
            // passed to selectedWhaleSymbol instead of the stale one.
            val currentSymbol = currentData?.selectedAssetSymbol ?: previousState.selectedAssetSymbol
            val selectedSymbols = (
                assetsResult
                    ?.let { assets -> selectedWhaleSymbol(assets, currentSymbol) }
                    ?: currentSymbol.ifBlank { "BTC" }
                ).normalizedWhaleSymbols()
            updateState { current ->
                current.copy(
                    isLoading = false,
                    errorMessage = null,
                    assets = assetsResult ?: current.assets,
                    selectedAssetSymbol = selectedSymbols,
                )
            }
            // This passes false, so an existing list for the request is reused rather than
            // refreshed.
            loadWhaleContent(symbols = selectedSymbols, refreshWhaleList = false)
        }
    }

    fun selectPlatform(symbol: String) {
        val selectedSymbol = symbol.normalizedWhaleSymbols()
        val currentState = currentData
        // The call does nothing before any state exists, or when the normalized symbol matches the
        // selection ignoring case.
        if (currentState == null || currentState.selectedAssetSymbol.equals(selectedSymbol, ignoreCase = true)) return

        // The old symbol's metrics, events and heat are cleared so they are not shown under the
        // new symbol. If a later fetch fails, these fields stay null.
        updateState {
            it.copy(
                selectedAssetSymbol = selectedSymbol,
                metrics = null,
                events = null,
                positionHeat = null,
            )
        }
        launch {
            loadWhaleContent(symbols = selectedSymbol, refreshWhaleList = true)
        }
    }

    fun selectRangeFilter(index: Int) {
        selectWhaleFilter(index, WhaleFilterGroup.Range)
    }

    fun selectTagFilter(index: Int) {
        selectWhaleFilter(index, WhaleFilterGroup.Tag)
    }

    private fun selectWhaleFilter(index: Int, group: WhaleFilterGroup) {
        val currentState = currentData ?: return
        // The raw index goes through coerceInFilterIndices against that group's own filters before
        // it is compared or stored.
        val safeIndex = when (group) {
            WhaleFilterGroup.Range -> index.coerceInFilterIndices(currentState.rangeFilters)
            WhaleFilterGroup.Tag -> index.coerceInFilterIndices(currentState.tagFilters)
        }
        when (group) {
            // Picking the already selected filter leaves the state unchanged. It only makes sure a
            // list exists for the current request.
            WhaleFilterGroup.Range ->
                if (safeIndex == currentState.selectedRangeFilterIndex) {
                    ensureSelectedWhaleList()
                    return
                }

            WhaleFilterGroup.Tag ->
                if (safeIndex == currentState.selectedTagFilterIndex) {
                    ensureSelectedWhaleList()
                    return
                }
        }
        updateState { current ->
            val updatedState = when (group) {
                WhaleFilterGroup.Range -> current.copy(selectedRangeFilterIndex = safeIndex)
                WhaleFilterGroup.Tag -> current.copy(selectedTagFilterIndex = safeIndex)
            }
            // The request is built from the updated state so it carries the new index. A null
            // request leaves the lists untouched.
            val request = selectedWhaleListRequest(
                updatedState,
                updatedState.searchQuery,
                updatedState.selectedAssetSymbol,
            )
            updatedState.copy(
                whaleLists = if (request == null) current.whaleLists else {
                    current.whaleLists.ensure(request) { createWhaleListState(request) }
                },
            )
        }
    }

    fun updateSearchQuery(query: String) {
        val currentState = currentData
        if (currentState == null || query == currentState.searchQuery) return

        updateState { current ->
            val request = selectedWhaleListRequest(
                state = current,
                searchQuery = query,
                assetSymbol = current.selectedAssetSymbol,
            )
            current.copy(
                searchQuery = query,
                whaleLists = if (request == null) current.whaleLists else {
                    // Changing the search text refreshes the list for the request instead of
                    // reusing it, unlike a filter change.
                    current.whaleLists.refresh(request) { createWhaleListState(request) }
                },
            )
        }
    }

    /**
     * Without state, this works from a default with isLoading false. It returns early when no
     * request can be built for the current search, symbol and filters.
     */
    fun ensureSelectedWhaleList() {
        val currentState = currentData ?: WhalePageUiState(isLoading = false)
        val request = selectedWhaleListRequest(
            currentState,
            currentState.searchQuery,
            currentState.selectedAssetSymbol,
        ) ?: return
        updateState {
            it.copy(whaleLists = it.whaleLists.ensure(request) { createWhaleListState(request) })
        }
    }

    /**
     * This matches ensureSelectedWhaleList but calls refresh, and loadWhaleContent uses it after a
     * symbol change.
     */
    fun refreshSelectedWhaleList() {
        val currentState = currentData ?: WhalePageUiState(isLoading = false)
        val request = selectedWhaleListRequest(
            currentState,
            currentState.searchQuery,
            currentState.selectedAssetSymbol,
        ) ?: return
        updateState {
            it.copy(whaleLists = it.whaleLists.refresh(request) { createWhaleListState(request) })
        }
    }

    private suspend fun loadWhaleContent(symbols: String, refreshWhaleList: Boolean) {
        coroutineScope {
            val selectedSymbols = symbols.normalizedWhaleSymbols()
            // All three fetches start before the list setup below. The enclosing coroutineScope
            // does not return until each has finished.
            val metricsResult = async {
                marketRemoteDataSource.getWhaleMetrics(selectedSymbols).bodyOrNull()
            }
            val eventsResult = async {
                marketRemoteDataSource.getWhaleEvents(selectedSymbols).bodyOrNull()
            }
            val positionHeatResult = async {
                marketRemoteDataSource.getWhalePositionHeat(selectedSymbols).bodyOrNull()
            }
            if (refreshWhaleList) {
                refreshSelectedWhaleList()
            } else {
                ensureSelectedWhaleList()
            }

            val metrics = metricsResult.await()
            val events = eventsResult.await()
            val positionHeat = positionHeatResult.await()
            updateState {
                // Drop results that arrive after another symbol was selected.
                if (!it.selectedAssetSymbol.equals(selectedSymbols, ignoreCase = true)) return@updateState it
                it.copy(
                    errorMessage = null,
                    metrics = metrics ?: it.metrics,
                    events = events ?: it.events,
                    positionHeat = positionHeat ?: it.positionHeat,
                )
            }
        }
    }

    /**
     * Pages hold 20 items.
     */
    private fun createWhaleListState(
        request: WhaleListRequest,
        refreshVersion: Int = 0,
    ): DalvoVexPagingListState<WhaleListItemDto> =
        createPagingListState(
            pageSize = 20,
            prefetchDistance = 4,
            refreshVersion = refreshVersion,
        ) {
            // A new paging source is created each time the factory runs. It reports list metadata
            // back through updateWhaleListMeta.
            WhaleAccountPagingSource(
                request = request,
                marketRemoteDataSource = marketRemoteDataSource,
                onListMetaUpdated = ::updateWhaleListMeta,
            )
        }

    /**
     * Stores the count from the received list data as the total for that request's list, and
     * clears any error message.
     */
    private fun updateWhaleListMeta(request: WhaleListRequest, data: WhaleListDto) {
        updateState { state ->
            state.copy(
                errorMessage = null,
                whaleLists = state.whaleLists.updateTotalCount(request, data.count),
            )
        }
    }

    /**
     * The transform never sees null, because a default state with isLoading false stands in until
     * one is published. Each result is published through toSuccess.
     */
    private fun updateState(transform: (WhalePageUiState) -> WhalePageUiState) {
        val currentState = currentData
        toSuccess(transform(currentState ?: WhalePageUiState(isLoading = false)))
    }
}
