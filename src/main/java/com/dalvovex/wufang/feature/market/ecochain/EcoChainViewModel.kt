/*
 * Drives the eco-chain market page by loading the overview cards and resetting the "all" ranked
 * list on creation, on retry or refresh, and on every exchange-rate currency change. Each
 * category's ranked list is a paging state whose paging source reports total counts back into the
 * shared page state. Every change goes through updateState, which starts from a default state when
 * none has been published yet and publishes the result as success.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ChainRankDto
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject

class EcoChainViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache
) : DalvoVexPagingViewModel<EcoChainPageUiState>() {

    init {
        observeExchangeRateCurrencyChanges()
        loadEcoChainPage()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            // Each currency change reruns the whole page load, so the overview cards and the "all"
            // list are fetched again.
            exchangeRateCache.currencyChanged.collect { loadEcoChainPage() }
        }
    }

    override fun retry() = loadEcoChainPage()

    override fun refresh() = loadEcoChainPage()

    fun loadEcoChainPage() {
        // Only show the full-page loading state while nothing is displayed yet.
        updateState { it.copy(isLoading = it.hasContent.not(), errorMessage = null) }
        // The "all" list is set up right away, before the overview request returns, through
        // refresh rather than ensure.
        refreshCategoryList("all")
        launch {
            loadOverview()
            // isLoading is cleared on both success and failure, because loadOverview handles both
            // outcomes itself.
            updateState { it.copy(isLoading = false) }
        }
    }

    fun ensureCategoryList(category: String) {
        updateState {
            it.copy(
                rankLists = it.rankLists.ensure(category) {
                    // The factory passes only the category, so totalCount and refreshVersion keep
                    // their defaults of 0.
                    createRankListState(category)
                }
            )
        }
    }

    fun refreshCategoryList(category: String) {
        updateState {
            it.copy(
                rankLists = it.rankLists.refresh(category) {
                    createRankListState(category)
                }
            )
        }
    }

    private suspend fun loadOverview() {
        when (val result = marketRemoteDataSource.getChainOverview()) {
            is ApiResult.Success -> {
                val body = result.data
                val data = body.data
                // A successful call still counts as a failure unless the body status is 200 and
                // its data is non-null.
                if (body.status == 200 && data != null) {
                    updateState {
                        it.copy(
                            errorMessage = null,
                            kpis = data.cards,
                        )
                    }
                } else {
                    val message = UiText.Dynamic(body.msg.ifBlank { "生态链概览加载失败" })
                    // The error shows only when nothing is displayed; if content exists the
                    // message is dropped, but kpis are still emptied.
                    updateState { it.copy(errorMessage = if (it.hasContent) null else message, kpis = emptyList()) }
                }
            }

            is ApiResult.Error -> {
                val error = result.error.asUiText()
                updateState { it.copy(errorMessage = if (it.hasContent) null else error, kpis = emptyList()) }
            }
        }
    }

    private fun createRankListState(
        category: String,
        totalCount: Int = 0,
        refreshVersion: Int = 0
    ): DalvoVexPagingListState<ChainRankItemDto> {
        return createPagingListState(
            pageSize = 20,
            prefetchDistance = 4,
            totalCount = totalCount,
            refreshVersion = refreshVersion,
        ) {
            // The source gets updateRankListMeta as a callback, so total counts change from inside
            // paging loads.
            EcoChainPagingSource(
                category = category,
                marketRemoteDataSource = marketRemoteDataSource,
                onListMetaUpdated = ::updateRankListMeta
            )
        }
    }

    private fun updateRankListMeta(category: String, data: ChainRankDto) {
        // Clears errorMessage as well, since a received rank page means there is content to show.
        updateState {
            it.copy(
                errorMessage = null,
                rankLists = it.rankLists.updateTotalCount(category, data.count)
            )
        }
    }

    private fun updateState(transform: (EcoChainPageUiState) -> EcoChainPageUiState) {
        // Before any state is published currentData is null, so the first transform starts from
        // EcoChainPageUiState(false).
        val current = currentData ?: EcoChainPageUiState(false)
        toSuccess(transform(current))
    }
}
