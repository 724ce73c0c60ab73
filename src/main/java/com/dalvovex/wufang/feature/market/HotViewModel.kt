/*
 * Drives the hot market screen by loading hot stats (overview cards plus 24h gainers and losers)
 * and by rebuilding a paged coin list whenever the sort, top or time selection changes. Each
 * selection index is turned into an order string and an optional top limit through
 * MarketCoinListRequest, and coin DTOs are mapped into display text with numeric values parsed
 * back from that text. Live quotes are folded into tickerUpdates with an up or down flash. Ticker
 * subscriptions are the union of the ranking coin ids and the ids of list rows currently reported
 * visible. All state changes go through updateState, which falls back to a default state when none
 * exists yet.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketHotRankCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketHotStatsDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewCardDto
import com.dalvovex.wufang.util.PriceUtil
import kotlin.math.abs
import java.util.Locale
import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The index order must match marketCoinOrder: 0 sorts by change, 1 by price, 2 by market cap and 3
 * by volume. selectSortIndex clamps input to these indices.
 */
val HotSortOptions = listOf(
    R.string.market_watchlist_sort_change,
    R.string.market_watchlist_sort_price,
    R.string.market_watchlist_sort_market_cap,
    R.string.market_watchlist_sort_volume
)
/**
 * Indices 1 and 2 become top limits "100" and "200" in marketCoinTop, and index 0 sends no limit.
 */
val HotTopOptions = listOf(
    UiText.Resource(R.string.common_all),
    UiText.Dynamic("TOP 100"),
    UiText.Dynamic("TOP 200")
)
/**
 * The index order lines up with marketChangeField and selectedChangeText, where 1 picks 1h, 2
 * picks 4h and any other value, including 0, picks 24h.
 */
val HotTimeOptions = listOf("24H", "1H", "4H")

/**
 * updateCoinListCount compares this snapshot with the live selections to drop counts that arrive
 * from an outdated pager.
 */
internal fun HotUiState.marketCoinListRequest(): MarketCoinListRequest {
    return MarketCoinListRequest(
        order = marketCoinOrder(),
        top = marketCoinTop(),
        selectedTimeIndex = selectedTimeIndex
    )
}

/**
 * Falls back from id to symbol to name, then to the hash code. For example, a blank id with symbol
 * "BTC" gives the key "BTC".
 */
internal val MarketCryptoItem.stableListKey: String
    get() = id.takeIf { it.isNotBlank() }
        ?: symbol.takeIf { it.isNotBlank() }
        ?: name.takeIf { it.isNotBlank() }
        ?: hashCode().toString()

/**
 * Any value other than 1 or 2, including an out-of-range one, falls back to the 24h field.
 */
private fun Int.marketChangeField(): String {
    return when (this) {
        1 -> "price_change_percentage_1h"
        2 -> "price_change_percentage_4h"
        else -> "price_change_percentage_24h"
    }
}

/**
 * For example, sort index 0 with time index 1, descending, gives "price_change_percentage_1h
 * desc", while sort index 2 ascending gives "market_cap asc". The time selection affects the order
 * only under sort index 0.
 */
private fun HotUiState.marketCoinOrder(): String {
    val field = when (selectedSortIndex) {
        1 -> "current_price"
        2 -> "market_cap"
        3 -> "total_volume"
        else -> selectedTimeIndex.marketChangeField()
    }
    val direction = if (sortDescending) "desc" else "asc"
    return "$field $direction"
}

/**
 * A null result means the request carries no top limit.
 */
private fun HotUiState.marketCoinTop(): String? {
    return when (selectedTopIndex) {
        1 -> "100"
        2 -> "200"
        else -> null
    }
}

private fun MarketHotStatsDto.asUiModel(): MarketHotStats {
    return MarketHotStats(
        overviewCards = overviewCards.map { it.asUiModel() },
        gainers = gainers24h.map { it.asUiModel() },
        losers = losers24h.map { it.asUiModel() }
    )
}

/**
 * For example, a displayValue of "$1.2T" becomes value "$1.2" and unit "T". Only the
 * "btc_dominance" card gets the orange tone.
 */
private fun MarketOverviewCardDto.asUiModel(): MarketStatItem {
    val (value, unit) = displayValue.splitMarketValueUnit()
    return MarketStatItem(
        label = title,
        value = value,
        unit = unit,
        change = changePercent.withSignedPercent(),
        tone = if (key == "btc_dominance") MarketStatTone.Orange else MarketStatTone.Default
    )
}

/**
 * When avatarText is blank, the logo letter is the uppercased first character of the symbol, or
 * "?" if that is blank too.
 */
private fun MarketHotRankCoinDto.asUiModel(): MarketRankItem {
    return MarketRankItem(
        rank = rank,
        id = id,
        logoText = avatarText.ifBlank { symbol.firstLetter() },
        logoUrl = logo,
        symbol = symbol,
        name = name,
        price = PriceUtil.formatDoublePrice(price),
        change = changePercent.formatSignedPercent()
    )
}

/**
 * The three change texts are signed once and reused for both the displayed change and the numeric
 * change values. A blank price shows "--", which numericValueOrNull turns into a null priceValue.
 */
internal fun MarketCoinDto.asUiModel(selectedTimeIndex: Int): MarketCryptoItem {
    val change1hText = priceChangePercentage1h.withSignedPercent()
    val change4hText = priceChangePercentage4h.withSignedPercent()
    val change24hText = priceChangePercentage24h.withSignedPercent()
    return MarketCryptoItem(
        id = id,
        symbol = symbol,
        name = name,
        logoText = symbol.firstLetter(),
        logoUrl = image,
        volume = "VOL ${totalVolume.ifBlank { "--" }}",
        price = currentPrice.ifBlank { "--" },
        marketCap = "MCAP ${marketCap.ifBlank { "--" }}",
        change = selectedTimeIndex.selectedChangeText(change1hText, change4hText, change24hText),
        priceValue = currentPrice.numericValueOrNull(),
        marketCapValue = marketCap.compactAmountValueOrNull(),
        volumeValue = totalVolume.compactAmountValueOrNull(),
        change1h = change1hText,
        change4h = change4hText,
        change24h = change24hText,
        change1hValue = change1hText.percentValueOrNull(),
        change4hValue = change4hText.percentValueOrNull(),
        change24hValue = change24hText.percentValueOrNull(),
        rank = rank
    )
}

// Splits a display value such as "52.3%" into its numeric part and trailing unit.
private fun String.splitMarketValueUnit(): Pair<String, String> {
    // A blank input yields "--" with an empty unit.
    if (isBlank()) {
        return "--" to ""
    }
    // This finds the last digit, dot or comma. In "$1.2T" that is index 3, giving "$1.2" and "T".
    // When the text ends in a digit or has no digits, it is returned whole with an empty unit.
    val splitIndex = indexOfLast { it.isDigit() || it == '.' || it == ',' }
    return if (splitIndex < 0 || splitIndex == lastIndex) {
        this to ""
    } else {
        substring(0, splitIndex + 1) to substring(splitIndex + 1)
    }
}

/**
 * Text that already starts with a sign, or does not parse as a number, is returned unchanged. Only
 * positive numbers gain a "+": "3.5%" becomes "+3.5%", while "0%" stays "0%".
 */
private fun String.withSignedPercent(): String {
    val text = trim()
    if (text.isBlank() || text == "--") {
        return "--"
    }
    if (text.startsWith("+") || text.startsWith("-")) {
        return text
    }
    val numeric = text.removeSuffix("%").toDoubleOrNull() ?: return text
    return if (numeric > 0) "+$text" else text
}

private fun Double?.formatSignedPercent(): String {
    if (this == null) {
        return "--"
    }
    // This uses the default locale. With a dot as the decimal separator, 2.5 gives "+2.50%" and
    // -0.126 gives "-0.13%".
    return String.format("%+.2f%%", this)
}

/**
 * The receiver is the time selection index.
 */
private fun Int.selectedChangeText(
    change1h: String,
    change4h: String,
    change24h: String
): String {
    return when (this) {
        1 -> change1h
        2 -> change4h
        else -> change24h
    }
}

private fun Double?.formatUsdPrice(): String {
    if (this == null) {
        return "--"
    }
    // The thresholds set the decimal places, and trailing zeros and then a bare dot are trimmed.
    // For example, 1234.5 formats as "$1,234.50" and ends as "$1,234.5", 2.0 goes from "$2.00" to
    // "$2", and 0.05 goes from "$0.0500" to "$0.05".
    val pattern = when {
        abs(this) >= 1000.0 -> "$%,.2f"
        abs(this) >= 1.0 -> "$%.2f"
        abs(this) >= 0.01 -> "$%.4f"
        else -> "$%.8f"
    }
    return String.format(Locale.ROOT, pattern, this).trimEnd('0').trimEnd('.')
}

// Subscript digits used in compact small-price notation are mapped to plain digits.
private fun String.numericValueOrNull(): Double? {
    // Dollar signs and commas are removed first, so "$1,234.5" gives 1234.5. Text that still does
    // not parse, such as "--", gives null.
    return replace("$", "")
        .replace(",", "")
        .replace("₀", "0")
        .replace("₁", "1")
        .replace("₂", "2")
        .replace("₃", "3")
        .replace("₄", "4")
        .replace("₅", "5")
        .replace("₆", "6")
        .replace("₇", "7")
        .replace("₈", "8")
        .replace("₉", "9")
        .toDoubleOrNull()
}

/**
 * A trailing T, B, M or K (in either case) scales the number. For example, "$1.5B" drops the "B",
 * strips "$" and gives 1.5 × 1e9. "12,345" with no suffix gives 12345.0.
 */
private fun String.compactAmountValueOrNull(): Double? {
    val text = trim().replace(",", "")
    if (text.isBlank() || text == "--") {
        return null
    }
    val multiplier = when (text.last().uppercaseChar()) {
        'T' -> 1_000_000_000_000.0
        'B' -> 1_000_000_000.0
        'M' -> 1_000_000.0
        'K' -> 1_000.0
        else -> 1.0
    }
    val numericText = if (multiplier == 1.0) text else text.dropLast(1)
    return numericText.replace("$", "").toDoubleOrNull()?.times(multiplier)
}

private fun String.percentValueOrNull(): Double? {
    val text = trim()
    if (text.isBlank() || text == "--") {
        return null
    }
    // For example, "+3.5%" gives 3.5 and "-1.2%" gives -1.2.
    return text.removeSuffix("%").replace("+", "").toDoubleOrNull()
}

private fun String.firstLetter(): String {
    return trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
}

private const val HotChangeSortIndex = 0

private const val MarketCoinListFirstPage = 1

/**
 * The page size and prefetch distance are passed to createPagingListState each time the pager is
 * rebuilt.
 */
private const val MarketCoinListPageSize = 20

private const val MarketCoinListPrefetchDistance = 4

/**
 * This is compared with the status field in the hot stats payload, not with the HTTP result.
 */
private const val SuccessStatusCode = 200

@HiltViewModel
class HotViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val marketTickerSubscriptions: MarketTickerSubscriptionManager,
    private val exchangeRateCache: ExchangeRateCache,
    private val logger: AppLogger,
) : DalvoVexPagingViewModel<HotUiState>() {

    /**
     * Increments only when a quote produces a new flash, so each fresh flash carries a larger
     * sequence than the one before.
     */
    private var tickerSequence = 0L
    /**
     * Cleared and refilled from the gainer and loser ids on each successful stats load.
     */
    private val rankingCoinIds = linkedSetOf<String>()
    /**
     * Keeps a reference count per coin id, so a coin stays subscribed until every visible report
     * for it has been matched by a hidden one.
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

    /**
     * The pager is rebuilt but keeps its previous total count. The loading flag is raised only
     * when nothing is shown yet, and it is cleared after the stats call whether or not that call
     * succeeded.
     */
    fun loadHotPage() {
        refreshCoinPager(resetCount = false)
        updateState { it.copy(isLoading = !it.hasContent, errorMessage = null) }
        launch {
            loadHotStats()
            updateState { it.copy(isLoading = false) }
        }
    }

    /**
     * Out-of-range input is clamped, so 9 becomes 3. Nothing happens when no state exists yet or
     * the index is unchanged, which avoids a needless pager rebuild.
     */
    fun selectSortIndex(index: Int) {
        val sortIndex = index.coerceIn(HotSortOptions.indices)
        val current = currentData ?: return
        if (sortIndex == current.selectedSortIndex) return
        updateState { it.copy(selectedSortIndex = sortIndex) }
        refreshCoinPager()
    }

    /**
     * There is no unchanged-value guard here: each call flips the direction and rebuilds the pager
     * with a reset count.
     */
    fun toggleSortDirection() {
        updateState { it.copy(sortDescending = !it.sortDescending) }
        refreshCoinPager()
    }

    /**
     * 榜单范围切换。
     */
    fun selectTopIndex(index: Int) {
        val topIndex = index.coerceIn(HotTopOptions.indices)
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
        val timeIndex = index.coerceIn(HotTimeOptions.indices)
        val current = currentData ?: return
        if (timeIndex == current.selectedTimeIndex) return
        // This is read before the update because the order string depends on the time index only
        // under sort index 0. Under any other sort, the new index is stored without a refetch.
        val shouldRefresh = current.selectedSortIndex == 0
        updateState { it.copy(selectedTimeIndex = timeIndex) }
        if (shouldRefresh) refreshCoinPager()
    }

    /**
     * Activating pushes the current id set to the manager. Deactivating only forwards the flag.
     */
    fun setMarketStreamingActive(active: Boolean) {
        logger.d(MarketHotLogTag, "streaming active=$active")
        marketTickerSubscriptions.setActive(MarketTickerSubscriberId, active)
        if (active) syncTickerSubscriptions()
    }

    /**
     * For example, two visible reports followed by one hidden report leave a count of 1, so the
     * coin stays subscribed. A hidden report at count 0 or 1 removes the entry. Every call resyncs
     * the subscriptions.
     */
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
        // The request is captured once, before the state update, so the paging source is built for
        // the selections current at this call. Selection changes reset the total count to 0.
        val current = currentData ?: HotUiState(isLoading = false)
        val request = current.marketCoinListRequest()
        updateState {
            it.copy(
                coinList = createPagingListState(
                    pageSize = MarketCoinListPageSize,
                    prefetchDistance = MarketCoinListPrefetchDistance,
                    totalCount = if (resetCount) 0 else it.coinList.totalCount,
                ) {
                    MarketCoinPagingSource(
                        request = request,
                        marketRemoteDataSource = marketRemoteDataSource,
                        onTotalCountUpdated = ::updateCoinListCount,
                    )
                },
            )
        }
    }

    /**
     * A quote updates the map only when its id is not blank.
     */
    private fun observeTickerUpdates() {
        launch {
            marketTickerSubscriptions.quotes.collect { quote ->
                if (quote.coinId.isBlank()) return@collect
                updateState { state ->
                    val previousUpdate = state.tickerUpdates[quote.coinId]
                    val previousPrice = previousUpdate?.quote?.price?.toDoubleOrNull()
                    val currentPrice = quote.price.toDoubleOrNull()
                    // For example, a previous price of "100.5" and a new one of "101" give Up. An
                    // equal or unparseable price gives no new flash, and the previous flash and
                    // sequence are carried over.
                    val flash = when {
                        previousPrice == null || currentPrice == null -> null
                        currentPrice > previousPrice -> MarketFlash.Up
                        currentPrice < previousPrice -> MarketFlash.Down
                        else -> null
                    }
                    logger.d(
                        MarketHotLogTag,
                        "apply quote coinId=${quote.coinId} symbol=${quote.symbol} previous=$previousPrice current=$currentPrice flash=${flash?.name ?: "none"}",
                    )
                    // The map is copied so the earlier state object is not mutated.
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

    /**
     * Coins present in both sources collapse into one entry because the plus operator builds a
     * set.
     */
    private fun syncTickerSubscriptions() {
        marketTickerSubscriptions.updateSubscriptions(
            MarketTickerSubscriberId,
            rankingCoinIds + visibleListCoinIdCounts.keys,
        )
    }

    /**
     * A status other than 200 or missing data counts as a failure. On any failure the error is
     * shown only when the screen has no content, and the fallback message is used if msg is blank.
     * On success, the ranking ids are rebuilt and the subscriptions resynced.
     */
    private suspend fun loadHotStats() {
        when (val result = marketRemoteDataSource.getMarketHotStats()) {
            is ApiResult.Success -> {
                val payload = result.data
                if (payload.status != SuccessStatusCode || payload.data == null) {
                    val message = payload.msg.ifBlank { "热门行情加载失败" }
                    updateState { it.copy(errorMessage = if (it.hasContent) null else UiText.Dynamic(message)) }
                    return
                }

                updateState {
                    it.copy(
                        errorMessage = null,
                        hotStats = payload.data.asUiModel(),
                    )
                }
                rankingCoinIds.clear()
                rankingCoinIds += payload.data.gainers24h.map { item -> item.id }
                rankingCoinIds += payload.data.losers24h.map { item -> item.id }
                syncTickerSubscriptions()
            }

            is ApiResult.Error -> {
                val error = result.error.asUiText()
                updateState { it.copy(errorMessage = if (it.hasContent) null else error) }
            }
        }
    }

    /**
     * A count is ignored when its request no longer matches the current selections, for example a
     * page under the old sort that arrives after the user has switched sorts.
     */
    private fun updateCoinListCount(request: MarketCoinListRequest, totalCount: Int) {
        updateState { state ->
            if (state.marketCoinListRequest() != request) {
                state
            } else {
                state.copy(
                    errorMessage = null,
                    coinList = state.coinList.copy(
                        totalCount = totalCount,
                    ),
                )
            }
        }
    }

    /**
     * If no state exists yet, this starts from a default state with loading off, and every result
     * is passed to toSuccess.
     */
    private fun updateState(transform: (HotUiState) -> HotUiState) {
        toSuccess(transform(currentData ?: HotUiState(isLoading = false)))
    }

    /**
     * Removes this ViewModel's ticker subscriber before the base cleanup runs.
     */
    override fun onCleared() {
        logger.d(MarketHotLogTag, "viewModel cleared")
        marketTickerSubscriptions.removeSubscriber(MarketTickerSubscriberId)
        super.onCleared()
    }

    private companion object {
        const val MarketHotLogTag = "MarketHot"
        /**
         * This id tags every activation, subscription update and removal that this ViewModel sends
         * to the ticker manager.
         */
        const val MarketTickerSubscriberId = "hot"
    }
}
