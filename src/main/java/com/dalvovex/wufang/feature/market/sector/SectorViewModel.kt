/*
 * Drives the sector page by loading a dashboard summary from the market data source and keeping a
 * paged sector list whose paging source reports the total count back into the state. A load runs
 * at construction and again on each currency change, retry or refresh. Each load either bumps the
 * list's refresh version or creates the list, then fetches the dashboard in a coroutine. Every
 * state change goes through updateState, which starts from a default state when none exists and
 * publishes the result as success.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.data.remote.dto.PlateListDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 板块页 ViewModel。
 */
@HiltViewModel
class SectorViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache
) : DalvoVexPagingViewModel<SectorPageUiState>() {

    init {
        observeExchangeRateCurrencyChanges()
        loadSectorPage()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            // Each emitted currency change triggers a full reload of both the list and the
            // dashboard.
            exchangeRateCache.currencyChanged.collect {
                loadSectorPage()
            }
        }
    }

    override fun retry() {
        loadSectorPage()
    }

    override fun refresh() {
        loadSectorPage()
    }

    fun loadSectorPage() {
        // Unlike refreshSectorPage, this also sets the first state field to false, and it clears
        // any error so a stale message is not kept during the reload.
        updateState { it.copy(false, errorMessage = null, isDashboardLoading = true) }
        refreshSectorList()
        launch { loadDashboard() }
    }

    fun refreshSectorPage() {
        updateState { it.copy(isDashboardLoading = true, errorMessage = null) }
        refreshSectorList()
        launch { loadDashboard() }
    }

    /**
     * Creates the list only when it is not yet initialized, so repeated calls leave an existing
     * list and its paging untouched.
     */
    fun ensureSectorList() {
        updateState { state ->
            if (state.sectorList.isInitialized) {
                state
            } else {
                state.copy(sectorList = createSectorListState())
            }
        }
    }

    private fun refreshSectorList() {
        updateState { state ->
            val currentList = state.sectorList
            state.copy(
                sectorList = if (currentList.isInitialized) {
                    // Keeps the current totalCount and only increments refreshVersion, so version
                    // 3 becomes 4.
                    currentList.copy(refreshVersion = currentList.refreshVersion + 1)
                } else {
                    createSectorListState()
                }
            )
        }
    }

    private suspend fun loadDashboard() {
        when (val result = marketRemoteDataSource.getPlateDashboard()) {
            is ApiResult.Success -> {
                val response = result.data
                val dashboard = response.data
                // A success result still counts as a failure unless the body status is 200 and
                // data is present, and a blank server message falls back to a fixed text.
                if (response.status == 200 && dashboard != null) {
                    updateState { it.copy(dashboard = dashboard, errorMessage = null, isDashboardLoading = false) }
                } else {
                    showDashboardError(UiText.Dynamic(response.msg.ifBlank { "板块概览加载失败" }))
                }
            }

            is ApiResult.Error -> showDashboardError(result.error.asUiText())
        }
    }

    /**
     * The message is shown only when the page has no content, so a failed reload over existing
     * data just ends the loading indicator.
     */
    private fun showDashboardError(message: UiText) {
        updateState { state ->
            state.copy(
                isDashboardLoading = false,
                errorMessage = if (state.hasContent) null else message
            )
        }
    }

    private fun createSectorListState(
        totalCount: Int = 0,
        refreshVersion: Int = 0
    ): DalvoVexPagingListState<PlateBoardDto> {
        // Pages hold 20 items with a prefetch distance of 4, and each paging source the factory
        // builds reports list metadata to updateListMeta.
        return createPagingListState(
            pageSize = 20,
            prefetchDistance = 4,
            totalCount = totalCount,
            refreshVersion = refreshVersion,
            pagingSourceFactory = {
                SectorPagingSource(
                    marketRemoteDataSource = marketRemoteDataSource,
                    onListMetaUpdated = ::updateListMeta
                )
            }
        )
    }

    /**
     * Runs when the paging source delivers list metadata, storing its count as totalCount and
     * clearing any error.
     */
    private fun updateListMeta(data: PlateListDto) {
        updateState { state ->
            state.copy(
                errorMessage = null,
                sectorList = state.sectorList.copy(totalCount = data.count)
            )
        }
    }

    private fun updateState(transform: (SectorPageUiState) -> SectorPageUiState) {
        // Before any state has been published, the transform starts from SectorPageUiState(false).
        toSuccess(transform(currentData ?: SectorPageUiState(false)))
    }
}
