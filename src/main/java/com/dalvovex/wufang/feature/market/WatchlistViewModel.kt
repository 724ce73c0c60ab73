/*
 * Holds the watchlist screen's state: the groups, the coins of the selected group, recommended
 * coins for logged-out users, and live ticker updates for the rows on screen. Public actions
 * either set a loading state or apply an optimistic edit to `_uiState`, then call
 * MarketRemoteDataSource. On success they reload through loadGroups and loadCoins; on failure they
 * restore a snapshot and report through setMutationError. Four flows collected from init also
 * trigger reloads: login state, watchlist change events, ticker quotes and currency changes. The
 * top-level helpers turn loosely typed DTO fields into display text, numeric sort keys and logo
 * colors, and sortedForWatchlist orders the rows.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.MarketTickerQuote
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.toMarketCoinIdOrNull
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.R
import com.dalvovex.wufang.util.PriceUtil
import java.util.Locale

/**
 * Screen state lives in one StateFlow, and every change is a copy made inside `update`. Ticker
 * streaming depends on row visibility reported through setListCoinVisible and on the flag passed
 * to setMarketStreamingActive. onCleared removes this subscriber.
 */
class WatchlistViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val sessionManager: SessionManager,
    private val marketTickerSubscriptions: MarketTickerSubscriptionManager,
    private val exchangeRateCache: ExchangeRateCache,
    internal val logger: AppLogger,
) : ViewModel() {
    /**
     * Every write goes through `update`, which applies its lambda atomically, so the coroutines
     * launched by different actions merge their copies rather than overwrite each other.
     */
    internal val _uiState = MutableStateFlow(WatchlistUiState())
    val uiState: StateFlow<WatchlistUiState> = _uiState.asStateFlow()

    /**
     * Set by prepareRecommendedCoinsForLogin while logged out; observeLoginState uses it once on
     * the next login and then empties it.
     */
    internal var pendingCollectCoinIds: List<String> = emptyList()
    /**
     * True while collectRecommendedCoinsAndLoadWatchlist runs, so observeWatchlistCoinChanges does
     * not start a second loadGroups alongside the one that method already does.
     */
    internal var isApplyingPendingCollection: Boolean = false
    // How many list rows currently show each coin id; a coin stays subscribed while its count is above zero.
    private val visibleCoinIdCounts: MutableMap<String, Int> = linkedMapOf()
    /**
     * Raised by one for each quote accepted in observeTickerUpdates and stamped on the resulting
     * update; reset to 0 on every login-state emission.
     */
    internal var tickerSequence: Long = 0L

    /**
     * Each observer launches its own coroutine in viewModelScope. The first watchlist load comes
     * from the login-state collector, not from refresh.
     */
    init {
        observeLoginState()
        observeWatchlistCoinChanges()
        observeTickerUpdates()
        observeExchangeRateCurrencyChanges()
    }

    /**
     * Turning streaming on also re-sends the current visible keys, so the manager starts from the
     * rows that are on screen now.
     */
    fun setMarketStreamingActive(active: Boolean) {
        logger.d(WatchlistTickerLogTag, "streaming active=$active")
        marketTickerSubscriptions.setActive(WatchlistTickerSubscriberId, active)
        if (active) syncTickerSubscriptions()
    }

    /**
     * Reference counts rows per coin id. Example: a coin shown in two rows has count 2; hiding one
     * leaves 1 and it stays subscribed; hiding the second removes the key and drops its cached
     * ticker update. With that update gone, the next quote has no previous price, so it does not
     * flash against a stale value. Hiding an id that was never counted takes the removal branch
     * and does nothing harmful. Blank ids are ignored. Every other call ends by re-sending the
     * subscription set.
     */
    fun setListCoinVisible(coinId: String, visible: Boolean) {
        if (coinId.isBlank()) return
        val currentCount = visibleCoinIdCounts[coinId] ?: 0
        if (visible) {
            visibleCoinIdCounts[coinId] = currentCount + 1
        } else if (currentCount <= 1) {
            visibleCoinIdCounts.remove(coinId)
            // tickerUpdates is keyed by the converted id, so the cached entry is removed under
            // that key. An id that fails conversion has nothing to remove.
            coinId.toMarketCoinIdOrNull()?.let { marketCoinId ->
                _uiState.update { state ->
                    state.copy(tickerUpdates = state.tickerUpdates - marketCoinId)
                }
            }
        } else {
            visibleCoinIdCounts[coinId] = currentCount - 1
        }
        syncTickerSubscriptions()
    }

    /**
     * Quotes for coins that are not visible are dropped. For the others, the price held in the
     * coin's last update becomes the baseline for the flash. Example: stored "1.50" and incoming
     * "1.52" gives MarketFlash.Up.
     */
    private fun observeTickerUpdates() {
        viewModelScope.launch {
            marketTickerSubscriptions.quotes.collect { quote ->
                if (quote.coinId in visibleCoinIds()) {
                    val ui = quote.toUi(
                        visibleSequence = ++tickerSequence,
                        previousPriceText = _uiState.value.tickerUpdates[quote.coinId]?.quote?.price,
                    )
                    _uiState.update { state ->
                        state.copy(tickerUpdates = state.tickerUpdates + (quote.coinId to ui))
                    }
                }
            }
        }
    }

    /**
     * Rebuilt for every quote from the current counts. Keys that toMarketCoinIdOrNull rejects are
     * left out, so they never match a quote.
     */
    internal fun visibleCoinIds(): Set<String> {
        return visibleCoinIdCounts.keys.mapNotNullTo(mutableSetOf()) { coinId -> coinId.toMarketCoinIdOrNull() }
    }

    private fun syncTickerSubscriptions() {
        // Sends the raw counted keys, not the converted ids used to match quotes.
        marketTickerSubscriptions.updateSubscriptions(WatchlistTickerSubscriberId, visibleCoinIdCounts.keys)
    }

    /**
     * When logged out, only the recommended list is reloaded. When logged in, the groups are
     * reloaded and the current group is kept if it is set; a blank id lets loadGroups pick its
     * default.
     */
    fun refresh() {
        if (!_uiState.value.isLogin) {
            viewModelScope.launch { loadRecommendedCoins() }
            return
        }
        viewModelScope.launch {
            val currentGroupId = _uiState.value.selectedGroupId.takeIf(String::isNotBlank)
            loadGroups(preferredGroupId = currentGroupId)
        }
    }

    fun toggleRecommendedCoin(coinId: String) {
        if (coinId.isBlank()) return
        _uiState.update { state ->
            val selectedIds = state.selectedRecommendedCoinIds.toMutableSet()
            // `add` returns false when the id is already selected, so a second tap on the same
            // coin removes it.
            if (!selectedIds.add(coinId)) selectedIds.remove(coinId)
            state.copy(selectedRecommendedCoinIds = selectedIds)
        }
    }

    /**
     * Example: recommended ids {A, B} with {A} selected becomes {A, B}; {A, B} selected becomes
     * empty. With an empty or all-blank recommended list the selection becomes empty. Blank ids
     * are never selected.
     */
    fun toggleAllRecommendedCoins() {
        _uiState.update { state ->
            val allIds = state.recommendedCoins
                .mapNotNull { coin -> coin.id.takeIf(String::isNotBlank) }
                .toSet()
            // Everything already selected: clear the selection instead.
            val nextIds = if (allIds.isNotEmpty() && state.selectedRecommendedCoinIds.containsAll(allIds)) {
                emptySet()
            } else {
                allIds
            }
            state.copy(selectedRecommendedCoinIds = nextIds)
        }
    }

    /**
     * Keeps the recommended list's order and drops selected ids that are no longer in the list.
     * Example: list [A, B, C] with selection {C, A, X} stores [A, C].
     */
    fun prepareRecommendedCoinsForLogin() {
        val state = _uiState.value
        val selectedIds = state.recommendedCoins
            .map(MarketCoinDto::id)
            .filter(String::isNotBlank)
            .filter(state.selectedRecommendedCoinIds::contains)
        pendingCollectCoinIds = selectedIds
    }

    fun selectGroup(groupId: String) {
        val state = _uiState.value
        // Does nothing when logged out or when the group is already selected.
        if (!state.isLogin || groupId == state.selectedGroupId) return
        // The old group's rows are cleared right away so they do not show under the new tab while
        // loadCoins runs.
        _uiState.update { current ->
            current.copy(
                isLoading = true,
                errorMessage = null,
                selectedGroupId = groupId,
                coins = emptyList(),
                coinCount = 0,
            )
        }
        viewModelScope.launch { loadCoins(groupId) }
    }

    fun selectSortIndex(index: Int) {
        // Clamps into the option range. Example: 9 becomes 4 and -1 becomes 0.
        val safeIndex = index.coerceIn(WatchlistSortOptions.indices)
        _uiState.update { state -> state.copy(selectedSortIndex = safeIndex) }
    }

    fun toggleSortDirection() {
        _uiState.update { state ->
            if (state.selectedSortIndex == 0) state else state.copy(sortDescending = !state.sortDescending)
        }
    }

    fun selectTimeIndex(index: Int) {
        // Clamps into 0..2, the indexes changeTextFor understands.
        val safeIndex = index.coerceIn(WatchlistTimeOptions.indices)
        _uiState.update { state -> state.copy(selectedTimeIndex = safeIndex) }
    }

    /**
     * A blank id creates a group and a non-blank id edits it. The open flag is sent as "1" or "0".
     * A blank name sets an error without making any request.
     */
    fun saveGroup(id: String, name: String, desc: String, open: Boolean) {
        val cleanName = name.trim()
        if (cleanName.isBlank()) {
            _uiState.update { state -> state.copy(errorMessage = UiText.Dynamic("请输入分组名称")) }
            return
        }
        viewModelScope.launch {
            _uiState.update { state -> state.copy(isMutating = true, errorMessage = null) }
            when (val result = marketRemoteDataSource.saveWatchlistGroup(
                id = id,
                name = cleanName,
                desc = desc.trim(),
                open = if (open) "1" else "0",
            )) {
                is ApiResult.Error -> setMutationError(result.error.asUiText())
                is ApiResult.Success -> {
                    val response = result.data
                    // The request can succeed while the body reports failure, so the status field
                    // is checked as well. A blank server message is replaced by a local fallback.
                    if (response.status != SuccessStatusCode) {
                        setMutationError(response.msg.ifBlank { "分组保存失败" })
                    } else {
                        // After an edit, the group is reselected by its id. After a create, the
                        // new id is not known here, so the first group carrying the trimmed name
                        // is selected instead.
                        loadGroups(
                            preferredGroupId = id.takeIf { it.isNotBlank() },
                            preferredGroupName = cleanName.takeIf { id.isBlank() },
                        )
                    }
                }
            }
        }
    }

    /**
     * Unknown ids and the fixed All and Holding groups are ignored without a request.
     */
    fun deleteGroup(groupId: String) {
        val group = _uiState.value.groups.firstOrNull { it.watchlistId == groupId } ?: return
        if (group.isFixedGroup) return
        viewModelScope.launch {
            _uiState.update { state -> state.copy(isMutating = true, errorMessage = null) }
            when (val result = marketRemoteDataSource.deleteWatchlistGroup(groupId)) {
                is ApiResult.Error -> setMutationError(result.error.asUiText())
                is ApiResult.Success -> {
                    val response = result.data
                    if (response.status != SuccessStatusCode) {
                        setMutationError(response.msg.ifBlank { "分组删除失败" })
                    } else {
                        // The selection is kept unless it was the deleted group; passing null then
                        // lets loadGroups fall back to the All group.
                        val selectedGroupId = _uiState.value.selectedGroupId
                            .takeIf { it != groupId && it.isNotBlank() }
                        loadGroups(preferredGroupId = selectedGroupId)
                    }
                }
            }
        }
    }

    /**
     * Only custom groups are sent and reordered; fixed groups always stay in front. The new order
     * is shown at once and sent as comma-joined ids, for example "12,7,9". A failed request
     * restores the previous list.
     */
    fun reorderGroups(customGroups: List<WatchlistGroupDto>) {
        val current = _uiState.value
        val currentCustomGroups = current.groups.filterNot(WatchlistGroupDto::isFixedGroup)
        val nextCustomGroups = customGroups.filterNot(WatchlistGroupDto::isFixedGroup)
        // Compares only the id order, so a list with the same order but edited fields sends no
        // request.
        if (nextCustomGroups.map(WatchlistGroupDto::watchlistId) == currentCustomGroups.map(WatchlistGroupDto::watchlistId)) {
            return
        }
        val fixedGroups = current.groups.filter(WatchlistGroupDto::isFixedGroup)
        val optimisticGroups = fixedGroups + nextCustomGroups
        val groupIds = nextCustomGroups.joinToString(",") { it.watchlistId }
        _uiState.update { state ->
            state.copy(
                isMutating = true,
                errorMessage = null,
                groups = optimisticGroups,
            )
        }
        viewModelScope.launch {
            when (val result = marketRemoteDataSource.orderWatchlistGroups(groupIds)) {
                is ApiResult.Error -> {
                    // The rollback happens only if the groups still equal the optimistic list, so
                    // a reload that landed in the meantime is not overwritten. `current.groups`
                    // was captured before the optimistic update.
                    rollbackGroupOrder(optimisticGroups, current.groups)
                    setMutationError(result.error.asUiText())
                }
                is ApiResult.Success -> {
                    val response = result.data
                    if (response.status != SuccessStatusCode) {
                        rollbackGroupOrder(optimisticGroups, current.groups)
                        setMutationError(response.msg.ifBlank { "分组排序失败" })
                    } else {
                        val currentGroupId = _uiState.value.selectedGroupId
                            .takeIf(String::isNotBlank)
                        loadGroups(preferredGroupId = currentGroupId)
                    }
                }
            }
        }
    }

    /**
     * Changes local state only; this method makes no request. The coin is added to the destination
     * group's ids, compared case-insensitively so it is not added twice, and removed from every
     * other group except All. Moves to the All group and moves to unknown groups are ignored.
     */
    fun changeCoinGroup(coinId: String, groupId: String) {
        val cleanCoinId = coinId.trim()
        if (cleanCoinId.isBlank() || groupId == AllGroupId) return
        if (_uiState.value.groups.none { it.watchlistId == groupId }) return

        _uiState.update { state ->
            val coinFollowsDestination = state.selectedGroupId == AllGroupId || state.selectedGroupId == groupId
            val nextCoins = if (coinFollowsDestination) {
                state.coins
            } else {
                state.coins.filterNot { it.id.equals(cleanCoinId, ignoreCase = true) || it.symbol.equals(cleanCoinId, ignoreCase = true) }
            }
            val removedCount = state.coins.size - nextCoins.size
            state.copy(
                errorMessage = null,
                groups = state.groups.map { group ->
                    when {
                        group.watchlistId == AllGroupId -> group
                        group.watchlistId == groupId -> {
                            if (group.coinIds.any { it.equals(cleanCoinId, ignoreCase = true) }) group
                            else group.copy(coinIds = (group.coinIds + cleanCoinId))
                        }

                        group.coinIds.any { it.equals(cleanCoinId, ignoreCase = true) } -> {
                            group.copy(coinIds = group.coinIds.filterNot { it.equals(cleanCoinId, ignoreCase = true) })
                        }

                        else -> group
                    }
                },
                coins = nextCoins,
                coinCount = if (removedCount > 0 && state.coinCount > 0) (state.coinCount - removedCount).coerceAtLeast(0) else state.coinCount,
            )
        }
    }

    /**
     * Blocked while isMutating, so a second optimistic edit cannot start before the first one
     * resolves. The server key is the matched coin's id, or its symbol if the id is blank. The key
     * and the symbol are removed from every group, including All.
     */
    fun removeCoinFromWatchlist(coinId: String) {
        val cleanCoinId = coinId.trim()
        val currentState = _uiState.value
        if (!currentState.isLogin || currentState.isMutating || cleanCoinId.isBlank()) return
        val coin = currentState.coins.firstOrNull { it.matchesCoinKey(cleanCoinId) } ?: return
        val removeCoinId = coin.id.ifBlank { coin.symbol }.trim()
        if (removeCoinId.isBlank()) return

        // Snapshot taken before the optimistic update; it is used to restore the state if the
        // request fails.
        val previousSelectedGroupId = currentState.selectedGroupId
        val previousCoins = currentState.coins
        val previousGroups = currentState.groups
        val previousCoinCount = currentState.coinCount
        _uiState.update { state ->
            val nextCoins = state.coins.filterNot { it.matchesCoinKey(cleanCoinId) }
            val removedCount = state.coins.size - nextCoins.size
            state.copy(
                isMutating = true,
                errorMessage = null,
                groups = state.groups.map { group ->
                    group.copy(coinIds = group.coinIds.filterNot { it.equals(removeCoinId, ignoreCase = true) || it.equals(coin.symbol, ignoreCase = true) })
                },
                coins = nextCoins,
                coinCount = if (removedCount > 0 && state.coinCount > 0) (state.coinCount - removedCount).coerceAtLeast(0) else state.coinCount,
            )
        }
        viewModelScope.launch {
            // Status 0 removes the coin; collectRecommendedCoinsAndLoadWatchlist sends 1 to add.
            when (val result = marketRemoteDataSource.collectWatchlistCoin(removeCoinId, status = 0)) {
                is ApiResult.Error -> {
                    // Restores the snapshot only if the user still views the same group.
                    rollbackRemoveCoin(
                        groupId = previousSelectedGroupId,
                        groups = previousGroups,
                        coins = previousCoins,
                        coinCount = previousCoinCount,
                    )
                    setMutationError(result.error.asUiText())
                }

                is ApiResult.Success -> {
                    val response = result.data
                    if (response.status != SuccessStatusCode) {
                        rollbackRemoveCoin(
                            groupId = previousSelectedGroupId,
                            groups = previousGroups,
                            coins = previousCoins,
                            coinCount = previousCoinCount,
                        )
                        setMutationError(response.msg.ifBlank { "取消自选失败" })
                    } else {
                        // On success the groups are reloaded to pick up the server's coin ids and
                        // counts.
                        loadGroups(preferredGroupId = previousSelectedGroupId.takeIf(String::isNotBlank))
                    }
                }
            }
        }
    }

    /**
     * Needs a selected group, because pinning applies within that group. Every row matching the
     * key flips its isTop flag locally. On success only that group's coins are reloaded, so the
     * server's pinned order replaces the local one.
     */
    fun toggleCoinTop(coinId: String) {
        val cleanCoinId = coinId.trim()
        val currentState = _uiState.value
        if (!currentState.isLogin || currentState.isMutating || cleanCoinId.isBlank()) return
        val groupId = currentState.selectedGroupId
        if (groupId.isBlank()) return
        val coin = currentState.coins.firstOrNull { it.matchesCoinKey(cleanCoinId) } ?: return
        val coinIdsToUpdate = coin.id.ifBlank { coin.symbol }.trim()
        // The new flag is the inverse of the first matching row's flag.
        val nextTop = !coin.isTopFlag
        val previousCoins = currentState.coins

        _uiState.update { state ->
            state.copy(
                isMutating = true,
                errorMessage = null,
                coins = state.coins.map { item ->
                    if (item.matchesCoinKey(cleanCoinId)) item.copy(isTop = if (nextTop) "1" else "0") else item
                },
            )
        }
        viewModelScope.launch {
            when (val result = marketRemoteDataSource.setWatchlistCoinTop(coinIdsToUpdate, groupId, if (nextTop) "1" else "0")) {
                is ApiResult.Error -> {
                    // Restores the old rows only while the same group is selected.
                    rollbackCoinTop(groupId, previousCoins)
                    setMutationError(result.error.asUiText())
                }

                is ApiResult.Success -> {
                    val response = result.data
                    if (response.status != SuccessStatusCode) {
                        rollbackCoinTop(groupId, previousCoins)
                        setMutationError(response.msg.ifBlank { "置顶设置失败" })
                    } else {
                        loadCoins(groupId)
                    }
                }
            }
        }
    }

    /**
     * Every emission resets tickerSequence and clears tickerUpdates. Logout builds a fresh state
     * that keeps only the recommended fields and then reloads them. Login either adds the pending
     * recommended coins before loading, or loads the groups directly.
     */
    private fun observeLoginState() {
        viewModelScope.launch {
            sessionManager.isLogin.collect { isLogin ->
                if (!isLogin) {
                    tickerSequence = 0L
                    // The recommended fields are carried over so the logged-out view is not blank
                    // while loadRecommendedCoins runs.
                    _uiState.update { state ->
                        WatchlistUiState(
                            recommendedCoins = state.recommendedCoins,
                            selectedRecommendedCoinIds = state.selectedRecommendedCoinIds,
                            isRecommendedLoading = state.isRecommendedLoading,
                            recommendedErrorMessage = state.recommendedErrorMessage,
                            tickerUpdates = emptyMap(),
                        )
                    }
                    loadRecommendedCoins()
                } else {
                    tickerSequence = 0L
                    _uiState.update { state -> state.copy(isLogin = true, tickerUpdates = emptyMap()) }
                    if (pendingCollectCoinIds.isNotEmpty()) {
                        collectRecommendedCoinsAndLoadWatchlist(pendingCollectCoinIds)
                        // Cleared only after the suspend call returns; the list was already passed
                        // as an argument.
                        pendingCollectCoinIds = emptyList()
                    } else {
                        loadGroups()
                    }
                }
            }
        }
    }

    /**
     * On success the list is replaced and every non-blank id is preselected, which discards any
     * earlier selection. On failure the old list stays and only recommendedErrorMessage is set. A
     * non-success status or a missing data body counts as failure.
     */
    internal suspend fun loadRecommendedCoins() {
        _uiState.update { state ->
            state.copy(
                isRecommendedLoading = true,
                recommendedErrorMessage = null,
            )
        }
        when (val result = marketRemoteDataSource.getWatchlistRecommendedCoins()) {
            is ApiResult.Error -> {
                _uiState.update { state ->
                    state.copy(
                        isRecommendedLoading = false,
                        recommendedErrorMessage = result.error.asUiText(),
                    )
                }
            }

            is ApiResult.Success -> {
                val response = result.data
                val coins = response.data?.list.orEmpty()
                if (response.status != SuccessStatusCode || response.data == null) {
                    _uiState.update { state ->
                        state.copy(
                            isRecommendedLoading = false,
                            recommendedErrorMessage = UiText.Dynamic(response.msg.ifBlank { "热门币种加载失败" }),
                        )
                    }
                } else {
                    // All coins start selected, so toggleAllRecommendedCoins clears them on its
                    // first use.
                    val defaultSelectedIds = coins
                        .map(MarketCoinDto::id)
                        .filter(String::isNotBlank)
                        .toSet()
                    _uiState.update { state ->
                        state.copy(
                            recommendedCoins = coins,
                            selectedRecommendedCoinIds = defaultSelectedIds,
                            isRecommendedLoading = false,
                            recommendedErrorMessage = null,
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends one request with comma-joined ids and status 1, then reloads the groups whatever the
     * outcome. The reload keeps the current selection when it is not blank.
     */
    internal suspend fun collectRecommendedCoinsAndLoadWatchlist(coinIds: List<String>) {
        isApplyingPendingCollection = true
        val collectResult = marketRemoteDataSource.collectWatchlistCoins(
            ids = coinIds.joinToString(","),
            status = 1,
        )
        // Null when the request succeeded and the body reports success; otherwise it is the
        // message to show.
        val error = when (collectResult) {
            is ApiResult.Error -> collectResult.error.asUiText()
            is ApiResult.Success -> collectResult.data
                .takeIf { it.status != SuccessStatusCode }
                ?.msg
                ?.ifBlank { "加入自选失败" }
                ?.let(UiText::Dynamic)
        }
        loadGroups(preferredGroupId = _uiState.value.selectedGroupId.takeIf(String::isNotBlank))
        isApplyingPendingCollection = false
        // Set after loadGroups, because loadGroups and a successful loadCoins clear errorMessage;
        // an error set earlier would be wiped.
        error?.let { message -> _uiState.update { state -> state.copy(errorMessage = message) } }
    }
    private fun observeWatchlistCoinChanges() {
        viewModelScope.launch {
            // Reloads after each change event, but only when logged in and not during a pending
            // collection, and keeps the selected group.
            marketRemoteDataSource.watchlistCoinChangedEvent.collect {
                if (_uiState.value.isLogin && !isApplyingPendingCollection) {
                    loadGroups(preferredGroupId = _uiState.value.selectedGroupId.takeIf(String::isNotBlank))
                }
            }
        }
    }

    private fun observeExchangeRateCurrencyChanges() {
        viewModelScope.launch {
            exchangeRateCache.currencyChanged.collect {
                // refresh reloads whichever list the current login state shows.
                refresh()
            }
        }
    }

    /**
     * Starts loading and clears isMutating and the error, so mutation success paths that end here
     * also finish the mutation. The target group is picked in order: preferred id, first group
     * with the preferred name, the All group, the first group, or none. Example: after deleting
     * selected group "12" with no name given, the All group is chosen.
     */
    internal suspend fun loadGroups(
        preferredGroupId: String? = null,
        preferredGroupName: String? = null,
    ) {
        _uiState.update { state ->
            state.copy(
                isLoading = true,
                isMutating = false,
                errorMessage = null,
            )
        }
        val response = when (val result = marketRemoteDataSource.getWatchlistGroups()) {
            is ApiResult.Error -> {
                setLoadError(result.error.asUiText())
                return
            }

            is ApiResult.Success -> result.data
        }
        val data = response.data
        // A successful request whose status is not success, or whose body has no data, is treated
        // like a request error.
        if (response.status != SuccessStatusCode || data == null) {
            setLoadError(response.msg.ifBlank { "自选分组加载失败" })
            return
        }
        val targetGroup = data.list.firstOrNull { it.watchlistId == preferredGroupId }
            ?: preferredGroupName?.let { name -> data.list.firstOrNull { it.name == name } }
            ?: data.list.firstOrNull { it.watchlistId == AllGroupId }
            ?: data.list.firstOrNull()
        val targetGroupId = targetGroup?.watchlistId.orEmpty()
        // The selection is committed before loadCoins, so loadCoins accepts the result for this
        // group. The old rows stay until then, unless there is no target group.
        _uiState.update { state ->
            state.copy(
                groups = data.list,
                selectedGroupId = targetGroupId,
                coins = if (targetGroup == null) emptyList() else state.coins,
                coinCount = if (targetGroup == null) 0 else state.coinCount,
                hasLoadedOnce = true,
            )
        }
        // Without any group there are no coins to fetch, so loading ends here with an empty list.
        if (targetGroup == null) {
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    isMutating = false,
                    coins = emptyList(),
                    coinCount = 0,
                )
            }
            return
        }
        loadCoins(targetGroup.watchlistId)
    }

    /**
     * The coins are applied only if the group is still selected when the response arrives, so a
     * slow response for a group the user has left does not replace the current rows.
     */
    internal suspend fun loadCoins(groupId: String) {
        when (val result = marketRemoteDataSource.getWatchlistCoins(groupId)) {
            is ApiResult.Error -> setLoadError(result.error.asUiText())
            is ApiResult.Success -> {
                val response = result.data
                val data = response.data
                if (response.status != SuccessStatusCode || data == null) {
                    setLoadError(response.msg.ifBlank { "自选币种加载失败" })
                    return
                }
                _uiState.update { state ->
                    if (state.selectedGroupId != groupId) {
                        state
                    } else {
                        state.copy(
                            isLoading = false,
                            isMutating = false,
                            errorMessage = null,
                            coins = data.list,
                            coinCount = data.count,
                            hasLoadedOnce = true,
                        )
                    }
                }
            }
        }
    }

    private fun setLoadError(message: String) = setLoadError(UiText.Dynamic(message))

    /**
     * Also sets hasLoadedOnce, so a failed first load still leaves the initial loading state.
     */
    private fun setLoadError(message: UiText) {
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                isMutating = false,
                errorMessage = message,
                hasLoadedOnce = true,
            )
        }
    }

    private fun setMutationError(message: String) = setMutationError(UiText.Dynamic(message))

    /**
     * Ends loading and mutation but leaves hasLoadedOnce unchanged.
     */
    private fun setMutationError(message: UiText) {
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                isMutating = false,
                errorMessage = message,
            )
        }
    }

    /**
     * Compares by equality with the optimistic list, so any newer group list is kept.
     */
    private fun rollbackGroupOrder(optimisticGroups: List<WatchlistGroupDto>, previousGroups: List<WatchlistGroupDto>) {
        _uiState.update { state ->
            if (state.groups == optimisticGroups) state.copy(groups = previousGroups) else state
        }
    }

    /**
     * No-op when another group is selected.
     */
    private fun rollbackCoinTop(groupId: String, coins: List<WatchlistCoinDto>) {
        _uiState.update { state ->
            if (state.selectedGroupId != groupId) {
                state
            } else {
                state.copy(coins = coins)
            }
        }
    }

    /**
     * Restores groups, rows and count together, and only while the same group is selected.
     */
    private fun rollbackRemoveCoin(
        groupId: String,
        groups: List<WatchlistGroupDto>,
        coins: List<WatchlistCoinDto>,
        coinCount: Int,
    ) {
        _uiState.update { state ->
            if (state.selectedGroupId != groupId) {
                state
            } else {
                state.copy(
                    groups = groups,
                    coins = coins,
                    coinCount = coinCount,
                )
            }
        }
    }

    /**
     * Removes the subscriber so the manager no longer keeps subscriptions for this screen.
     */
    override fun onCleared() {
        logger.d(WatchlistTickerLogTag, "viewModel cleared")
        marketTickerSubscriptions.removeSubscriber(WatchlistTickerSubscriberId)
        super.onCleared()
    }

    private companion object {
        /**
         * The same id is used by setActive, updateSubscriptions and removeSubscriber.
         */
        const val WatchlistTickerSubscriberId = "watchlist"
        const val WatchlistTickerLogTag = "WatchlistTicker"
    }
}

/**
 * The list positions match sortedForWatchlist's sortIndex branches: 0 default, 1 price, 2 market
 * cap, 3 volume, 4 change.
 */
internal val WatchlistSortOptions = listOf(
    R.string.market_watchlist_sort_default,
    R.string.market_watchlist_sort_price,
    R.string.market_watchlist_sort_market_cap,
    R.string.market_watchlist_sort_volume,
    R.string.market_watchlist_sort_change
)
/**
 * Positions match changeTextFor: 0 is 24h, 1 is 1h and 2 is 7d.
 */
internal val WatchlistTimeOptions = listOf("24H", "1H", "7D")

internal val WatchlistGroupDto.watchlistId: String
    get() = flexibleText(id)

internal val WatchlistGroupDto.displayName: String
    get() = name.ifBlank {
        when (watchlistId) {
            AllGroupId -> "全部"
            HoldingGroupId -> "持仓"
            else -> "未命名分组"
        }
    }

internal val WatchlistGroupDto.isOpen: Boolean
    get() = flexibleBoolean(openFlag)

internal val WatchlistGroupDto.isFixedGroup: Boolean
    get() = watchlistId == AllGroupId || watchlistId == HoldingGroupId

internal val WatchlistCoinDto.logoText: String
    get() = firstLetter(symbol)

internal val WatchlistCoinDto.logoColors: List<Color>
    get() = logoColors(symbol)

internal val WatchlistCoinDto.volumeText: String
    get() = "VOL ${totalVolume.ifBlank { "--" }}"

internal val WatchlistCoinDto.priceText: String
    get() = currentPrice.ifBlank { "--" }

internal val WatchlistCoinDto.marketCapText: String
    get() = "MCAP ${marketCap.ifBlank { "--" }}"

internal val WatchlistCoinDto.priceValue: Double?
    get() = moneyValueOrNull(currentPrice)

internal val WatchlistCoinDto.marketCapValue: Double?
    get() = compactAmountValueOrNull(marketCap)

internal val WatchlistCoinDto.volumeValue: Double?
    get() = compactAmountValueOrNull(totalVolume)

internal val WatchlistCoinDto.isTopFlag: Boolean
    get() = flexibleBoolean(isTop)

/**
 * Any index other than 1 or 2 uses the 24h value. Example: "2.5%" becomes "+2.5%".
 */
internal fun WatchlistCoinDto.changeTextFor(timeIndex: Int): String {
    return when (timeIndex) {
        1 -> priceChangePercentage1h
        2 -> priceChangePercentage7d
        else -> priceChangePercentage24h
    }.withSignedPercent()
}

internal fun WatchlistCoinDto.changeValueFor(timeIndex: Int): Double? {
    // Parses the signed text back. Example: "+2.5%" gives 2.5.
    return percentValueOrNull(changeTextFor(timeIndex))
}

/**
 * Price and volume are converted with PriceUtil.getExchangeRatePrice before formatting. Only the
 * 24h change is replaced, with three-decimal text; the 1h and 7d values are left as they were.
 */
internal fun WatchlistCoinDto.withTickerUpdate(update: MarketTickerUpdate?): WatchlistCoinDto {
    if (update == null) return this
    val quote = update.quote
    val price = PriceUtil.getExchangeRatePrice(quote.price)
    val volume = PriceUtil.getExchangeRatePrice(quote.quoteVolume24h)
    // Keep the existing values when the ticker cannot be formatted
    return copy(
        currentPrice = PriceUtil.formatStringPrice(price).takeIf { it != "--" } ?: currentPrice,
        totalVolume = PriceUtil.formatStringPrice(volume).takeIf { it != "--" } ?: totalVolume,
        priceChangePercentage24h = quote.priceChangePercent24h.watchlistTickerPercentText() ?: priceChangePercentage24h
    )
}

private fun WatchlistCoinDto.matchesCoinKey(coinKey: String): Boolean {
    // Matches on either id or symbol, ignoring case, so callers can pass either key.
    return id.equals(coinKey, ignoreCase = true) || symbol.equals(coinKey, ignoreCase = true)
}

/**
 * Index 0 puts pinned rows first, then rows by ascending rank with missing or non-positive ranks
 * last, then by symbol. Indexes 1 to 4 keep pinned rows in front in their input order and sort the
 * rest by the chosen value.
 */
internal fun List<WatchlistCoinDto>.sortedForWatchlist(
    sortIndex: Int,
    descending: Boolean,
    timeIndex: Int
): List<WatchlistCoinDto> {
    if (isEmpty()) return this
    return when (sortIndex) {
        1 -> sortedByNullableKeepingPinned(descending) { it.priceValue }
        2 -> sortedByNullableKeepingPinned(descending) { it.marketCapValue }
        3 -> sortedByNullableKeepingPinned(descending) { it.volumeValue }
        4 -> sortedByNullableKeepingPinned(descending) { it.changeValueFor(timeIndex) }
        else -> {
            // Booleans order false before true, so sorting by descending isTopFlag puts pinned
            // rows first.
            val pinnedFirstComparator = compareByDescending<WatchlistCoinDto> { it.isTopFlag }
            val comparator = pinnedFirstComparator
                .thenBy { dto -> dto.rank?.takeIf { it > 0 } ?: Int.MAX_VALUE }
                .thenBy { dto -> dto.symbol }
            sortedWith(comparator)
        }
    }
}

// Items without a value go last; ties without values fall back to rank and symbol
private fun List<WatchlistCoinDto>.sortedByNullable(
    descending: Boolean,
    selector: (WatchlistCoinDto) -> Double?
): List<WatchlistCoinDto> {
    return sortedWith { first, second ->
        val firstValue = selector(first)
        val secondValue = selector(second)
        // Example, descending, with values 3.0, null and 5.0: the result is 5.0, 3.0, null. Null
        // goes last in either direction because its branches come before the direction check.
        when {
            firstValue == null && secondValue == null -> fallbackCompare(first, second)
            firstValue == null -> 1
            secondValue == null -> -1
            descending -> secondValue.compareTo(firstValue)
            else -> firstValue.compareTo(secondValue)
        }
    }
}

// Pinned items stay at the top in their original order
private fun List<WatchlistCoinDto>.sortedByNullableKeepingPinned(
    descending: Boolean,
    selector: (WatchlistCoinDto) -> Double?
): List<WatchlistCoinDto> {
    val pinned = filter { it.isTopFlag }
    // Only the unpinned rows are sorted; the pinned rows are not reordered.
    val unpinned = filterNot { it.isTopFlag }.sortedByNullable(descending, selector)
    return pinned + unpinned
}

private fun fallbackCompare(coin: WatchlistCoinDto, other: WatchlistCoinDto): Int {
    // A null or non-positive rank counts as Int.MAX_VALUE, so unranked coins follow ranked ones.
    // Symbols are then compared case-sensitively.
    val rankCompare = (coin.rank?.takeIf { it > 0 } ?: Int.MAX_VALUE)
        .compareTo(other.rank?.takeIf { it > 0 } ?: Int.MAX_VALUE)
    if (rankCompare != 0) return rankCompare
    return coin.symbol.compareTo(other.symbol)
}

// Whole numbers are printed without a fractional part
private fun flexibleText(value: Any?): String {
    // Example: 12.0 gives "12", 12.5 gives "12.5", and the text "12" passes through unchanged.
    return when (value) {
        null -> ""
        is Number -> {
            val longValue = value.toLong()
            if (value.toDouble() == longValue.toDouble()) longValue.toString() else value.toString()
        }
        else -> value.toString()
    }
}

private fun flexibleBoolean(value: Any?): Boolean {
    // Accepts true, non-zero numbers, "1" and "true" in any case. Everything else is false, such
    // as "yes", null, or 0.5, which toInt truncates to 0.
    return when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value == "1" || value.equals("true", ignoreCase = true)
        else -> false
    }
}

private fun String.withSignedPercent(): String {
    // Example: "2.5%" gives "+2.5%"; "-1%" and "0" stay as they are; unparsable text is returned
    // unchanged; blank gives "--".
    val value = trim()
    if (value.isBlank() || value == "--") return "--"
    if (value.startsWith("+") || value.startsWith("-")) return value
    val number = value.removeSuffix("%").toDoubleOrNull() ?: return value
    return if (number > 0) "+$value" else value
}

private fun moneyValueOrNull(value: String): Double? {
    return value.replace("$", "").replace(",", "").toDoubleOrNull()
}

// Parses amounts like "1.2B" or "$350M" using the trailing unit suffix
private fun compactAmountValueOrNull(value: String): Double? {
    // Example: "$350M" becomes "350" times 1e6, which is 3.5e8. "12" has no unit, so its
    // multiplier is 1.0 and it gives 12.0. "abcM" gives null.
    val cleanValue = value.trim().replace("$", "").replace(",", "")
    if (cleanValue.isBlank() || cleanValue == "--") return null

    val last = cleanValue.lastOrNull()?.uppercaseChar()
    val multiplier = when (last) {
        'T' -> 1_000_000_000_000.0
        'B' -> 1_000_000_000.0
        'M' -> 1_000_000.0
        'K' -> 1_000.0
        else -> 1.0
    }
    // The suffix is dropped only when a unit was recognised; otherwise the whole text must parse
    // as a number.
    val numberText = if (multiplier == 1.0) cleanValue else cleanValue.dropLast(1)
    val number = numberText.toDoubleOrNull() ?: return null
    return number * multiplier
}

private fun percentValueOrNull(value: String): Double? {
    val cleanValue = value.trim()
    if (cleanValue.isBlank() || cleanValue == "--") return null
    // Example: "+2.5%" gives 2.5 and "-0.3%" gives -0.3.
    return cleanValue.removeSuffix("%").replace("+", "").toDoubleOrNull()
}

private fun firstLetter(value: String): String {
    // Example: " btc" gives "B"; blank text gives "?".
    return value.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
}

// Picks a stable gradient from the symbol's character sum
private fun logoColors(symbol: String): List<Color> {
    val palettes = listOf(
        listOf(Color(0xFFF7931A), Color(0xFFB86A06)),
        listOf(Color(0xFF627EEA), Color(0xFF3C5CE0)),
        listOf(Color(0xFF9945FF), Color(0xFF14F195)),
        listOf(Color(0xFFC147E9), Color(0xFF7E22CE)),
        listOf(Color(0xFF10E090), Color(0xFF0BB874)),
        listOf(Color(0xFFE84142), Color(0xFFA02525)),
        listOf(Color(0xFFFFB020), Color(0xFFFF6B1A)),
        listOf(Color(0xFF2A2A33), Color(0xFF1A1A1D))
    )
    // Example: "AB" sums to 65 + 66 = 131, and 131 mod 8 = 3 selects the fourth palette. `mod`
    // never returns a negative index.
    val index = symbol.sumOf { it.code }.mod(palettes.size)
    return palettes[index]
}

private fun String.watchlistTickerPercentText(): String? {
    // Example: "1.23456" gives "+1.235%", "-0.5%" gives "-0.500%", and "0" gives "0.000%".
    // Unparsable text gives null, so withTickerUpdate keeps the previous change. Locale.US keeps
    // the decimal point a dot.
    val value = trim().removeSuffix("%").toDoubleOrNull() ?: return null
    return when {
        value > 0 -> "+" + String.format(Locale.US, "%.3f%%", value)
        value < 0 -> String.format(Locale.US, "%.3f%%", value)
        else -> "0.000%"
    }
}

/**
 * Group ids are strings compared with watchlistId. SuccessStatusCode is compared with the status
 * field of each response body.
 */
private const val AllGroupId = "0"
private const val HoldingGroupId = "-1"
private const val SuccessStatusCode = 200

/**
 * The quote as a watchlist ticker update: a flash only when the price moved from a parsable
 * previous price, with the given sequence.
 */
private fun MarketTickerQuote.toUi(visibleSequence: Long, previousPriceText: String?): MarketTickerUpdate {
    val previous = previousPriceText?.toDoubleOrNull()
    val incoming = price.toDoubleOrNull()
    val flash = when {
        previous == null || incoming == null -> null
        incoming > previous -> MarketFlash.Up
        incoming < previous -> MarketFlash.Down
        else -> null
    }
    return MarketTickerUpdate(quote = this, flash = flash, sequence = visibleSequence)
}
