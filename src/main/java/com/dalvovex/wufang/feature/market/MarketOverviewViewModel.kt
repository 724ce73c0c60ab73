/*
 * Builds the market overview screen state. loadOverview starts thirteen requests at once and
 * merges each reply into the current state, keeping the earlier section when a reply is missing or
 * its status is not 200. ETF flows and market cap chart points are cached per tab index.
 * loadEtfFlows and loadMarketCapChart show the cached data for the new tab before fetching again,
 * and a reply for a tab the user has since left is cached but not shown. Coin ids from the hot,
 * gainer and loser lists form the ticker subscription set, which is rebuilt after every load.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.ranges.coerceIn
import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerQuote
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.toMarketCoinIdOrNull
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketEtfFlowDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewHotCoinDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject
import kotlinx.coroutines.async

private const val EtfAllTabIndex = 0
private const val EtfEthTabIndex = 2
private const val ChartDefaultRangeIndex = 2
private const val OverviewChainRankPage = 1
private const val OverviewChainRankPageSize = 10
private const val SuccessStatusCode = 200
internal val MarketCapChartDays = listOf(1, 7, 30, 365)

/**
 * Clamps a tab index to 0..2 and shifts it by one, so the request type is always 1..3; for example
 * 5 becomes 2 and then 3, and -1 becomes 0 and then 1.
 */
internal fun Int.toEtfRequestType(): Int = coerceIn(EtfAllTabIndex, EtfEthTabIndex) + 1

/**
 * Clamps the range index into the list, so 2 gives 30 days and any index above 3 gives 365.
 */
internal fun Int.toMarketCapChartDays(): Int =
    MarketCapChartDays[coerceIn(0, MarketCapChartDays.lastIndex)]

/**
 * Yields the payload only when the call succeeded and the envelope status is exactly 200, so a
 * successful call with status 500 is treated the same as a transport error.
 */
internal fun <T> ApiResult<DalvoVexResponseDto<T>>.bodyOrNull(): T? = when (this) {
    is ApiResult.Success -> data.takeIf { it.status == SuccessStatusCode }?.data
    is ApiResult.Error -> null
}

/** The same, in the call form the whale detail requests use. */
@JvmName("bodyOrNullOf")
internal fun <T> bodyOrNull(result: ApiResult<DalvoVexResponseDto<T>>): T? = result.bodyOrNull()

/**
 * Each inner list is read as [timestamp in ms, value, optional volume]; rows with fewer than two
 * numbers are dropped, and the Double timestamp is truncated by toLong.
 */
internal fun List<List<Double>>.asChartPoints(): List<OverviewChartPoint> =
    mapNotNull { point ->
        val timestamp = point.getOrNull(0)?.toLong() ?: return@mapNotNull null
        // A row such as [t, 5.0] is kept with a null volume, while [t] alone is skipped.
        val value = point.getOrNull(1) ?: return@mapNotNull null
        OverviewChartPoint(
            label = formatMonthDay(timestamp),
            dateTimeLabel = formatMonthDayTime(timestamp),
            value = value,
            volume = point.getOrNull(2),
        )
    }

/**
 * A new formatter is made per call, in the device's default time zone with US digits.
 */
private fun formatMonthDay(timestamp: Long): String =
    SimpleDateFormat("MM-dd", Locale.US).format(Date(timestamp))

private fun formatMonthDayTime(timestamp: Long): String =
    SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(timestamp))

class MarketOverviewViewModel @Inject constructor(
    internal val marketRemoteDataSource: MarketRemoteDataSource,
    private val marketTickerSubscriptions: MarketTickerSubscriptionManager,
    private val exchangeRateCache: ExchangeRateCache,
    private val logger: AppLogger
) : DalvoVexBaseViewModel<MarketOverviewUiState>() {
    // Cache of ETF flows keyed by clamped tab index (0..2), filled by both loadOverview and
    // loadEtfFlows whenever a reply arrives, even an empty one.
    private val etfFlowsByTab = mutableMapOf<Int, List<MarketEtfFlowDto>>()
    // Cache of chart points keyed by clamped range index; empty replies remove the key, so a later
    // switch to that range shows the loading flag again.
    private val chartPointsByRange = mutableMapOf<Int, List<OverviewChartPoint>>()
    // Insertion-ordered and free of duplicates, so a coin found in several lists is subscribed
    // once; quote handlers also check membership here.
    internal val subscribedCoinIds = linkedSetOf<String>()
    private var selectedEtfTabIndex = EtfAllTabIndex
    private var selectedChartRangeIndex = ChartDefaultRangeIndex
    // Incremented for each ticker change applied here and by TickerUpdateCollector.
    internal var tickerSequence = 0L

    // Both collectors are launched before the first load is requested.
    init {
        observeTickerUpdates()
        observeExchangeRateCurrencyChanges()
        loadOverview()
    }

    fun setMarketStreamingActive(active: Boolean) {
        logger.d(OverviewTickerLogTag, "streaming active=$active")
        marketTickerSubscriptions.setActive(OverviewTickerSubscriberId, active)
        // On activation the set is rebuilt from the lists in the current state through the default
        // arguments.
        if (active) syncTickerSubscriptions()
    }

    fun loadOverview() {
        // Keeps the old sections on screen while the loading flag is raised.
        val baseState = currentData ?: MarketOverviewUiState()
        toSuccess(baseState.copy(isLoading = true, errorMessage = null))

        launch {
            val hotCoinsDeferred = async { marketRemoteDataSource.getMarketTopCoins().bodyOrNull() }
            val globalCardsDeferred = async { marketRemoteDataSource.getMarketGlobalOverview().bodyOrNull() }
            val optionStatsDeferred = async { marketRemoteDataSource.getMarketIvOi().bodyOrNull() }
            val metricsDeferred = async { marketRemoteDataSource.getMarketOverviewMetrics().bodyOrNull() }
            // The selected indices are captured before the requests start, so each reply is cached
            // under the tab it was fetched for.
            val chartRangeIndex = selectedChartRangeIndex
            val chartPointsDeferred = async {
                marketRemoteDataSource.getMarketCapChart(chartRangeIndex.toMarketCapChartDays()).bodyOrNull()
            }
            val hotPlatesDeferred = async { marketRemoteDataSource.getMarketHotPlates().bodyOrNull() }
            val chainRanksDeferred = async { marketRemoteDataSource.getChainRank("", OverviewChainRankPage, OverviewChainRankPageSize).bodyOrNull() }
            val gainersDeferred = async { marketRemoteDataSource.getMarketOverviewGainers().bodyOrNull() }
            val losersDeferred = async { marketRemoteDataSource.getMarketOverviewLosers().bodyOrNull() }
            val etfTabIndex = selectedEtfTabIndex
            val etfFlowsDeferred = async { marketRemoteDataSource.getMarketEtf(etfTabIndex.toEtfRequestType()).bodyOrNull() }
            val whalePositionsDeferred = async { marketRemoteDataSource.getWhalePositionHeat().bodyOrNull() }
            val exchangesDeferred = async { marketRemoteDataSource.getMarketExchangeRank().bodyOrNull() }
            val walletsDeferred = async { marketRemoteDataSource.getMarketWalletApps().bodyOrNull() }
            // Read after the requests are started; every section whose reply is null falls back to
            // this snapshot.
            val currentState = currentData ?: baseState

            val etfFlows = etfFlowsDeferred.await()
            val chartPoints = chartPointsDeferred.await()?.asChartPoints()
            val hotCoinsResult = hotCoinsDeferred.await()
            val nextHotCoins = hotCoinsResult?.list ?: currentState.hotCoins
            val gainersResult = gainersDeferred.await()
            val nextGainers = gainersResult?.list ?: currentState.gainers
            val losersResult = losersDeferred.await()
            val nextLosers = losersResult?.list ?: currentState.losers

            if (etfFlows != null) etfFlowsByTab[etfTabIndex] = etfFlows
            chartPoints?.let {
                // Same rule as loadMarketCapChart: an empty chart clears the cache entry instead
                // of storing it.
                if (it.isEmpty()) chartPointsByRange.remove(chartRangeIndex) else chartPointsByRange[chartRangeIndex] = it
            }
            val globalCardsResult = globalCardsDeferred.await()
            val nextGlobalCards = globalCardsResult ?: currentState.globalCards

            val optionStatsResult = optionStatsDeferred.await()
            // Unlike the other sections, a missing option stats reply yields an empty list rather
            // than the previous stats.
            val nextOptionStats = optionStatsResult ?: emptyList()

            val metricsResult = metricsDeferred.await()
            val nextMetrics = metricsResult ?: currentState.metrics

            // If the user switched range during the load, the points now on screen are kept; e.g.
            // range 2 captured, user taps 0, reply for 2 is cached but not shown.
            val nextChartPoints = if (selectedChartRangeIndex == chartRangeIndex) {
                chartPoints ?: currentState.chartPoints
            } else {
                (currentData ?: currentState).chartPoints
            }
            // Reread so the state carries the latest selection, not the captured one.
            val nextChartRangeIndex = selectedChartRangeIndex

            val hotPlatesResult = hotPlatesDeferred.await()
            val nextHotPlates = hotPlatesResult ?: currentState.hotPlates

            val chainRanksResult = chainRanksDeferred.await()
            val nextChainRanks = chainRanksResult?.list?.take(OverviewChainRankPageSize) ?: currentState.chainRanks

            // Same rule as the chart: a reply for a tab the user has left is cached but not shown.
            val nextEtfFlows = if (selectedEtfTabIndex == etfTabIndex) {
                etfFlows ?: currentState.etfFlows
            } else {
                (currentData ?: currentState).etfFlows
            }
            val nextEtfTabIndex = selectedEtfTabIndex

            val whalePositionsResult = whalePositionsDeferred.await()
            val nextWhalePositions = whalePositionsResult ?: currentState.whalePositions

            val exchangesResult = exchangesDeferred.await()
            val nextExchanges = exchangesResult?.list ?: currentState.exchanges

            val walletsResult = walletsDeferred.await()
            val nextWallets = walletsResult?.list ?: currentState.wallets

            toSuccess(currentState.copy(
                isLoading = false,
                errorMessage = null,
                hotCoins = nextHotCoins,
                globalCards = nextGlobalCards,
                metrics = nextMetrics,
                chartPoints = nextChartPoints,
                selectedChartRangeIndex = nextChartRangeIndex,
                hotPlates = nextHotPlates,
                chainRanks = nextChainRanks,
                gainers = nextGainers,
                losers = nextLosers,
                etfFlows = nextEtfFlows,
                selectedEtfTabIndex = nextEtfTabIndex,
                isEtfLoading = false,
                whalePositions = nextWhalePositions,
                optionStats = nextOptionStats,
                exchanges = nextExchanges,
                wallets = nextWallets
            ))
            // Resubscribes to exactly the lists just written, fallbacks included.
            syncTickerSubscriptions(nextHotCoins, nextGainers, nextLosers)
        }
    }

    private fun observeTickerUpdates() {
        launch {
            // Hot coins take the quote in price, while gainers and losers take it in currentPrice;
            // all three also get the 24h change.
            marketTickerSubscriptions.quotes.collect { quote: MarketTickerQuote ->
                val state = currentData ?: return@collect
                val updatedHotCoins = state.hotCoins.map { coin ->
                    val id = coin.id.toMarketCoinIdOrNull()
                    // A quote is applied only to coins in the last synced subscription set, so
                    // late quotes for coins that have left the lists are ignored.
                    if (id != null && id in subscribedCoinIds && quote.coinId == id) {
                        coin.copy(
                            price = quote.price,
                            priceChangePercentage24h = quote.priceChangePercent24h
                        )
                    } else coin
                }
                // Gainers and losers apply the same subscription check as hot coins, with the
                // comparison written the other way round.
                val updatedGainers = state.gainers.map { coin ->
                    if (coin.id.toMarketCoinIdOrNull() == quote.coinId && quote.coinId in subscribedCoinIds) {
                        coin.copy(currentPrice = quote.price, priceChangePercentage24h = quote.priceChangePercent24h)
                    } else coin
                }
                val updatedLosers = state.losers.map { coin ->
                    if (coin.id.toMarketCoinIdOrNull() == quote.coinId && quote.coinId in subscribedCoinIds) {
                        coin.copy(currentPrice = quote.price, priceChangePercentage24h = quote.priceChangePercent24h)
                    } else coin
                }
                // Unchanged lists mean the quote matched no shown coin or repeated known values,
                // so no state is pushed and the counter stays.
                if (
                    updatedHotCoins == state.hotCoins &&
                    updatedGainers == state.gainers &&
                    updatedLosers == state.losers
                ) return@collect
                tickerSequence += 1
                toSuccess(
                    state.copy(
                        hotCoins = updatedHotCoins,
                        gainers = updatedGainers,
                        losers = updatedLosers
                    )
                )
            }
        }
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            // Each currency change repeats the whole thirteen-request load.
            exchangeRateCache.currencyChanged.collect {
                loadOverview()
            }
        }
    }

    // Defaults read the current state at call time, which is what setMarketStreamingActive relies
    // on.
    private fun syncTickerSubscriptions(
        hotCoins: List<MarketOverviewHotCoinDto> = currentData?.hotCoins ?: emptyList(),
        gainers: List<MarketCoinDto> = currentData?.gainers ?: emptyList(),
        losers: List<MarketCoinDto> = currentData?.losers ?: emptyList()
    ) {
        // Cleared first, so ids of coins that left all three lists stop being subscribed; ids that
        // fail conversion are skipped.
        subscribedCoinIds.clear()
        hotCoins.mapNotNull { it.id.toMarketCoinIdOrNull() }.forEach { subscribedCoinIds += it }
        gainers.mapNotNull { it.id.toMarketCoinIdOrNull() }.forEach { subscribedCoinIds += it }
        losers.mapNotNull { it.id.toMarketCoinIdOrNull() }.forEach { subscribedCoinIds += it }
        marketTickerSubscriptions.updateSubscriptions(OverviewTickerSubscriberId, subscribedCoinIds)
    }

    fun loadEtfFlows(tabIndex: Int) {
        // Out-of-range input clamps, e.g. 7 becomes 2.
        val normalizedTabIndex = tabIndex.coerceIn(EtfAllTabIndex, EtfEthTabIndex)
        selectedEtfTabIndex = normalizedTabIndex
        val cachedFlows = etfFlowsByTab[normalizedTabIndex]
        val baseState = currentData ?: MarketOverviewUiState()
        // Shows the cached flows for the tab at once, or an empty list when none are cached, with
        // the loading flag set.
        toSuccess(baseState.copy(isEtfLoading = true, errorMessage = null, etfFlows = cachedFlows ?: emptyList(), selectedEtfTabIndex = normalizedTabIndex))

        launch {
            val nextFlows = marketRemoteDataSource.getMarketEtf(normalizedTabIndex.toEtfRequestType()).bodyOrNull()
            if (nextFlows != null) etfFlowsByTab[normalizedTabIndex] = nextFlows
            // The reply is cached before this check, so leaving the tab still warms the cache.
            if (selectedEtfTabIndex != normalizedTabIndex) return@launch
            val currentState = currentData ?: return@launch
            toSuccess(
                currentState.copy(
                    isEtfLoading = false,
                    errorMessage = null,
                    etfFlows = nextFlows ?: currentState.etfFlows,
                    selectedEtfTabIndex = normalizedTabIndex
                )
            )
        }
    }

    fun loadMarketCapChart(tabIndex: Int) {
        val normalizedTabIndex = tabIndex.coerceIn(0, MarketCapChartDays.lastIndex)
        selectedChartRangeIndex = normalizedTabIndex
        val cachedPoints = chartPointsByRange[normalizedTabIndex]
        val baseState = currentData ?: MarketOverviewUiState()
        // The loading flag is raised only when no points are cached for this range.
        toSuccess(baseState.copy(isChartLoading = cachedPoints == null, errorMessage = null, chartPoints = cachedPoints ?: emptyList(), selectedChartRangeIndex = normalizedTabIndex))

        launch {
            val nextPoints = marketRemoteDataSource.getMarketCapChart(normalizedTabIndex.toMarketCapChartDays())
                .bodyOrNull()
                ?.asChartPoints()
            nextPoints?.let {
                if (it.isEmpty()) chartPointsByRange.remove(normalizedTabIndex) else chartPointsByRange[normalizedTabIndex] = it
            }
            // Stale replies are cached above but never overwrite another range's chart.
            if (selectedChartRangeIndex != normalizedTabIndex) return@launch
            val currentState = currentData ?: return@launch
            // An empty reply shows an empty chart; a failed reply falls back to the cache, then to
            // empty.
            val displayPoints = nextPoints ?: chartPointsByRange[normalizedTabIndex] ?: emptyList()
            toSuccess(
                currentState.copy(isChartLoading = false, errorMessage = null, chartPoints = displayPoints, selectedChartRangeIndex = normalizedTabIndex)
            )
        }
    }

    override fun onCleared() {
        logger.d(OverviewTickerLogTag, "viewModel cleared")
        // Unregisters this screen's subscriber from the manager before the base class clears.
        marketTickerSubscriptions.removeSubscriber(OverviewTickerSubscriberId)
        super.onCleared()
    }

    private companion object {
        const val OverviewTickerLogTag = "MarketOverview"
        /**
         * Key under which this screen's activity and coin set are registered with the manager.
         */
        const val OverviewTickerSubscriberId = "market-overview"
    }
}
