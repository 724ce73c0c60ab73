package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HotViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val marketTickerSubscriptions: MarketTickerSubscriptionManager,
    private val exchangeRateCache: ExchangeRateCache,
    private val logger: AppLogger,
) : DalvoVexPagingViewModel<HotUiState>() {

    private var tickerSequence = 0L
    private val rankingCoinIds = linkedSetOf<String>()
    /**
     * Counts how many on-screen rows show each coin, so one coin shown twice stays subscribed
     * until its last row is hidden.
     */
    private val visibleListCoinIdCounts = linkedMapOf<String, Int>()

    init {
        observeTickerUpdates()
        // 货币切换时重新拉取本页数据。
        observeExchangeRateCurrencyChanges()
        loadHotPage()
    }

    override fun retry() {
        loadHotPage()
    }

    override fun refresh() {
        loadHotPage()
    }

    fun loadHotPage() {
        // Keeps the previous total count so the list does not shrink to empty while reloading.
        refreshCoinPager(resetCount = false)
        // The loading indicator shows only when nothing is on screen yet.
        updateState { it.copy(isLoading = !it.hasContent, error = null) }
        launch {
            loadHotStats()
            updateState { it.copy(isLoading = false) }
        }
    }

    fun selectSortIndex(index: Int) {
        // Clamps out-of-range indexes, so -1 selects the first option.
        val sortIndex = index.coerceIn(hotSortOptions.indices)
        // Ignored until some state exists.
        val current = currentData ?: return
        if (sortIndex == current.selectedSortIndex) return
        updateState { it.copy(selectedSortIndex = sortIndex) }
        refreshCoinPager()
    }

    fun toggleSortDirection() {
        updateState { it.copy(sortDescending = !it.sortDescending) }
        refreshCoinPager()
    }

    /**
     * 榜单范围切换。
     */
    fun selectTopIndex(index: Int) {
        val topIndex = index.coerceIn(hotTopOptions.indices)
        val current = currentData ?: return
        if (topIndex == current.selectedTopIndex) return
        updateState { it.copy(selectedTopIndex = topIndex) }
        refreshCoinPager()
    }

    /**
     * 周期切换。
     * 仅当当前选中第一个排序项时才刷新列表。
     */
    fun selectTimeIndex(index: Int) {
        val timeIndex = index.coerceIn(hotTimeOptions.indices)
        val current = currentData ?: return
        if (timeIndex == current.selectedTimeIndex) return
        // Read before the update: the period only affects the list while the first sort option is
        // selected.
        val shouldRefresh = current.selectedSortIndex == 0
        updateState { it.copy(selectedTimeIndex = timeIndex) }
        if (shouldRefresh) refreshCoinPager()
    }

    fun setMarketStreamingActive(active: Boolean) {
        logger.d(MarketHotLogTag, "streaming active=$active")
        marketTickerSubscriptions.setActive(MarketTickerSubscriberId, active)
        // Sends the current id set again right after activation.
        if (active) syncTickerSubscriptions()
    }

    fun setListCoinVisible(coinId: String, visible: Boolean) {
        if (coinId.isBlank()) return
        val visibleCount = visibleListCoinIdCounts[coinId] ?: 0
        if (visible) {
            visibleListCoinIdCounts[coinId] = visibleCount + 1
        } else if (visibleCount <= 1) {
            visibleListCoinIdCounts.remove(coinId)
        } else {
            visibleListCoinIdCounts[coinId] = visibleCount - 1
        }
        logger.d(MarketHotLogTag, "list coinId=$coinId visible=$visible count=${visibleListCoinIdCounts[coinId] ?: 0}")
        syncTickerSubscriptions()
    }

    private fun refreshCoinPager(resetCount: Boolean = true) {
        // The request is taken from the current state, so selection changes must be applied before
        // this call.
        val current = currentData ?: HotUiState(isLoading = false)
        val request = current.marketCoinListRequest()
        updateState {
            it.copy(
                coinList = createPagingListState(
                    pageSize = 20,
                    initialLoadSize = 4,
                    initialTotalCount = if (resetCount) 0 else it.coinList.totalCount,
                ) {
                    MarketCoinPagingSource(
                        request = request,
                        marketRemoteDataSource = marketRemoteDataSource,
                        onTotalCountResolved = ::updateCoinListCount,
                    )
                },
            )
        }
    }

    private fun observeTickerUpdates() {
        launch {
            marketTickerSubscriptions.quotes.collect { quote ->
                if (quote.coinId.isBlank()) return@collect
                updateState { state ->
                    val previousUpdate = state.tickerUpdates[quote.coinId]
                    val previousPrice = previousUpdate?.quote?.price?.toDoubleOrNull()
                    val currentPrice = quote.price.toDoubleOrNull()
                    val flash = when {
                        // The first quote for a coin, or a price that does not parse, gives no
                        // flash.
                        previousPrice == null || currentPrice == null -> null
                        currentPrice > previousPrice -> MarketFlash.Up
                        currentPrice < previousPrice -> MarketFlash.Down
                        else -> null
                    }
                    logger.d(
                        MarketHotLogTag,
                        "apply quote coinId=${quote.coinId} symbol=${quote.symbol} previous=$previousPrice current=$currentPrice flash=${flash?.name ?: "none"}",
                    )
                    val nextUpdates = LinkedHashMap(state.tickerUpdates)
                    nextUpdates[quote.coinId] = MarketTickerUpdate(
                        quote = quote,
                        flash = flash ?: previousUpdate?.flash,
                        sequence = if (flash != null) ++tickerSequence else previousUpdate?.sequence ?: 0L,
                    )
                    state.copy(tickerUpdates = nextUpdates)
                }
            }
        }
    }

    /**
     * 监听展示货币的变化，切换货币后重新拉取本页数据。
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadHotPage()
            }
        }
    }

    private fun syncTickerSubscriptions() {
        marketTickerSubscriptions.updateSubscriptions(
            MarketTickerSubscriberId,
            rankingCoinIds + visibleListCoinIdCounts.keys,
        )
    }

    private suspend fun loadHotStats() {
        when (val result = marketRemoteDataSource.getMarketHotStats()) {
            is ApiResult.Success -> {
                val payload = result.data
                if (payload.status != 200 || payload.data == null) {
                    val message = payload.msg.ifBlank { "热门行情加载失败" }
                    // Once content is shown, a failed reload keeps it and shows no error. A blank
                    // message falls back to the default text.
                    updateState { it.copy(error = if (it.hasContent) null else UiText.Dynamic(message)) }
                    return
                }

                updateState {
                    it.copy(
                        error = null,
                        stats = payload.data.asUiModel(),
                    )
                }
                // Cleared first, so coins that left the gainers or losers lists stop being
                // subscribed.
                rankingCoinIds.clear()
                rankingCoinIds += payload.data.gainers24h.map { item -> item.id }
                rankingCoinIds += payload.data.losers24h.map { item -> item.id }
                syncTickerSubscriptions()
            }

            is ApiResult.Error -> {
                val error = result.error.asUiText()
                updateState { it.copy(error = if (it.hasContent) null else error) }
            }
        }
    }

    private fun updateCoinListCount(request: MarketCoinListRequest, totalCount: Int) {
        updateState { state ->
            if (state.marketCoinListRequest() != request) {
                state
            } else {
                state.copy(
                    error = null,
                    coinList = state.coinList.copy(
                        totalCount = totalCount,
                    ),
                )
            }
        }
    }

    private fun updateState(transform: (HotUiState) -> HotUiState) {
        // Before any data exists, transforms start from an empty state that is not loading.
        toSuccess(transform(currentData ?: HotUiState(isLoading = false)))
    }

    override fun onCleared() {
        logger.d(MarketHotLogTag, "viewModel cleared")
        marketTickerSubscriptions.removeSubscriber(MarketTickerSubscriberId)
        super.onCleared()
    }

    private companion object {
        const val MarketHotLogTag = "MarketHot"
        const val MarketTickerSubscriberId = "hot"
    }
}
