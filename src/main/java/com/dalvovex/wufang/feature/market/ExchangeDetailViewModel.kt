/*
 * Backs an exchange detail screen by loading its sections in parallel from MarketRemoteDataSource
 * into one ExchangeDetailUiState, and by reusing the comment handling of
 * MarketDetailCommentViewModel through three overrides that read and write the comment fields.
 * loadDetail starts the full load on creation and again on each currency change, and a generation
 * counter drops results from superseded loads. The selector methods update one chosen filter and
 * refetch only that section, discarding replies whose filter no longer matches. Login and follow
 * flows are collected into the same state, and the popup loaders return pages directly to the
 * caller instead of storing them.
 */
package com.dalvovex.wufang.feature.market

import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import javax.inject.Inject

/**
 * All state changes go through toSuccess or toError on the inherited currentData; whenever there
 * is no data yet, the methods fall back to a fresh state for exchangeId.
 */
class ExchangeDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val exchangeRateCache: ExchangeRateCache,
) : MarketDetailCommentViewModel<ExchangeDetailUiState>(marketRemoteDataSource) {

    /**
     * A missing argument gives an empty id; toggleFollowExchange refuses to run on a blank id, but
     * the loads still send it.
     */
    private val exchangeId: String = savedStateHandle.get<String>(ExchangeDetailViewModel_Args.KEY_EXCHANGE_ID).orEmpty()
    override val commentContentType: String = "exchange"
    /**
     * Raised by each loadDetail call; launched requests compare it with their own captured value
     * and do nothing once a newer load has started.
     */
    private var detailLoadGeneration = 0

    /**
     * The observers are started before the first detail load, and the first comment page is
     * requested with the "latest" sort.
     */
    init {
        observeLoginState()
        observeFollowState()
        observeExchangeRateCurrencyChanges()
        loadDetail()
        loadCommentsForSort("latest")
    }

    /**
     * The base class reads the id from the state rather than from the field, so it follows
     * whatever exchangeId the current state holds.
     */
    override fun commentContentId(state: ExchangeDetailUiState): String = state.exchangeId

    override fun commentData(state: ExchangeDetailUiState): MarketDetailCommentData {
        return MarketDetailCommentData(
            comments = state.comments,
            likedCommentIds = state.likedCommentIds,
            pendingLikeCommentIds = state.pendingLikeCommentIds,
        )
    }

    /**
     * Must copy back the same three fields that commentData reads, or comment and like changes
     * made by the base class would be lost.
     */
    override fun copyWithCommentData(
        state: ExchangeDetailUiState,
        commentData: MarketDetailCommentData,
    ): ExchangeDetailUiState {
        return state.copy(
            comments = commentData.comments,
            likedCommentIds = commentData.likedCommentIds,
            pendingLikeCommentIds = commentData.pendingLikeCommentIds,
        )
    }

    /**
     * Every currency change runs a full reload of all sections, which also supersedes any load
     * still in flight.
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadDetail()
            }
        }
    }

    fun loadDetail() {
        // An existing state is reused so that the selected pair type, quote and cycles carry over
        // into the new requests.
        val requestBase = currentData ?: ExchangeDetailUiState(exchangeId = exchangeId)
        val generation = ++detailLoadGeneration
        toSuccess(
            requestBase.copy(
                isLoading = true,
                errorMessage = null,
            )
        )
        // Number of section requests still running; the page settles once it drops to zero.
        var remaining = 16

        // This local function hides the member updateState inside loadDetail: it keeps isLoading
        // true and marks that remote content arrived, which markRequestComplete checks at the end.
        fun updateState(transform: (ExchangeDetailUiState) -> ExchangeDetailUiState) {
            val base = currentData ?: requestBase
            toSuccess(
                transform(base).copy(
                    isLoading = true,
                    errorMessage = null,
                    hasLoadedRemoteContent = true,
                )
            )
        }

        // Runs once per request, whether it succeeded or failed. Each loadDetail call has its own
        // counter, and results of a load superseded by a newer one are dropped.
        fun markRequestComplete(transform: (ExchangeDetailUiState) -> ExchangeDetailUiState = { it }) {
            remaining -= 1
            val base = currentData ?: requestBase
            val next = transform(base)
            // Only the last completing request clears isLoading; for example, after 15 replies
            // remaining is 1, and the 16th reply settles the page.
            if (remaining == 0) {
                val finalState = next.copy(
                    isLoading = false,
                    errorMessage = null,
                )
                // The flag comes from the state, so a reload after an earlier success still ends
                // as success even if every request now fails; toError is used only when no section
                // has ever loaded.
                if (finalState.hasLoadedRemoteContent) {
                    toSuccess(finalState)
                } else {
                    toError("交易所详情加载失败")
                }
                return
            }
            // The default transform returns the same instance, so a successful reply, whose data
            // updateState has already emitted, does not emit a second time here.
            if (next !== base) {
                toSuccess(next)
            }
        }

        fun <T> launchRequest(
            request: suspend () -> T?,
            onSuccess: (ExchangeDetailUiState, T) -> ExchangeDetailUiState,
            onFailure: (ExchangeDetailUiState) -> ExchangeDetailUiState = { it },
        ) {
            launch {
                val result = request()
                // A stale reply returns before markRequestComplete, so it never lowers the newer
                // load's counter.
                if (generation != detailLoadGeneration) return@launch
                // A null body counts as a failure; onFailure is the identity in every call below,
                // so failed sections keep their previous values.
                if (result != null) {
                    updateState { onSuccess(it, result) }
                    markRequestComplete()
                } else {
                    markRequestComplete(onFailure)
                }
            }
        }

        launchRequest(
            request = { marketRemoteDataSource.getExchangeInfoHeader(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(header = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeInfoPor(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(por = result) },
        )
        // The filters are read from requestBase, which is captured when the load starts, so a
        // selection made during the load is served by reloadTradingPairs instead.
        launchRequest(
            request = {
                marketRemoteDataSource.getExchangeTradingPairs(
                    id = exchangeId,
                    type = requestBase.selectedPairType,
                    quote = requestBase.selectedPairQuote,
                ).bodyOrNull()
            },
            onSuccess = { state, result -> state.copy(tradingPairs = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeTradingPairsMenu(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(tradingPairsMenu = result) },
        )
        launchRequest(
            request = {
                marketRemoteDataSource.getExchangeVolumeAnalysis(
                    id = exchangeId,
                    cycle = requestBase.selectedVolumeCycle,
                ).bodyOrNull()
            },
            onSuccess = { state, result -> state.copy(volumeAnalysis = result) },
        )
        launchRequest(
            request = {
                marketRemoteDataSource.getExchangePlatformCoin(
                    id = exchangeId,
                    cycle = requestBase.selectedCoinCycle,
                ).bodyOrNull()
            },
            onSuccess = { state, result -> state.copy(platformCoin = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeListingDelisting(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(listing = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeRegulatoryCompliance(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(compliance = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeTimeline(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(event = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeNetInflow(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(netInflow = result) },
        )
        // The ranking ignores the exchange id and fetches the first six entries;
        // loadCexRankingPage fetches further pages.
        launchRequest(
            request = {
                marketRemoteDataSource.getExchangeCexRanking(
                    page = 1,
                    pageSize = 6,
                ).bodyOrNull()
            },
            onSuccess = { state, result -> state.copy(cexRanking = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeLaunchPool(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(launchPool = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeInfoBasic(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(basicInfo = result) },
        )
        launchRequest(
            request = { marketRemoteDataSource.getExchangeInfoLinks(exchangeId).bodyOrNull() },
            onSuccess = { state, result -> state.copy(infoLinks = result) },
        )
        // The blank tab requests all channels, the same rule that loadNewsPopupPage applies to a
        // missing tab key.
        launchRequest(
            request = {
                marketRemoteDataSource.getExchangeNewsUpdates(
                    id = exchangeId,
                    tab = "",
                    page = 1,
                    pageSize = 20,
                ).bodyOrNull()
            },
            onSuccess = { state, result -> state.copy(newsUpdates = result) },
        )
        launchRequest(
            request = {
                marketRemoteDataSource.getShareConfig(
                    type = "exchange",
                    id = exchangeId,
                ).bodyOrNull()
            },
            onSuccess = { state, result -> state.copy(shareConfig = result) },
        )
    }

    /**
     * Choosing the selected type again does nothing; otherwise the selection shows at once and the
     * pairs follow when the reply arrives.
     */
    fun selectPairType(type: String) {
        val current = currentData ?: return
        if (type == current.selectedPairType) return
        toSuccess(current.copy(selectedPairType = type))
        reloadTradingPairs(type = type, quote = current.selectedPairQuote)
    }

    fun selectPairQuote(quote: String) {
        val current = currentData ?: return
        if (quote == current.selectedPairQuote) return
        toSuccess(current.copy(selectedPairQuote = quote))
        reloadTradingPairs(type = current.selectedPairType, quote = quote)
    }

    private fun reloadTradingPairs(type: String, quote: String) {
        launch {
            val result = marketRemoteDataSource.getExchangeTradingPairs(
                id = exchangeId,
                type = type,
                quote = quote,
            ).bodyOrNull()
            val current = currentData ?: return@launch
            // If the user changed either filter while this request ran, its reply is dropped so
            // that older data cannot overwrite newer choices.
            if (current.selectedPairType != type || current.selectedPairQuote != quote) return@launch
            // A failed reply keeps the pairs already shown instead of clearing them.
            toSuccess(current.copy(tradingPairs = result ?: current.tradingPairs))
        }
    }

    /**
     * Follows the same pattern as the pair selectors: show the choice now, refetch, and drop the
     * reply if the cycle changed meanwhile.
     */
    fun selectVolumeCycle(cycle: String) {
        val current = currentData ?: return
        if (cycle == current.selectedVolumeCycle) return
        toSuccess(current.copy(selectedVolumeCycle = cycle))
        launch {
            val result = marketRemoteDataSource.getExchangeVolumeAnalysis(
                id = exchangeId,
                cycle = cycle,
            ).bodyOrNull()
            val latest = currentData ?: return@launch
            if (latest.selectedVolumeCycle != cycle) return@launch
            toSuccess(latest.copy(volumeAnalysis = result ?: latest.volumeAnalysis))
        }
    }

    /**
     * Same flow as selectVolumeCycle, applied to the platform coin section.
     */
    fun selectCoinCycle(cycle: String) {
        val current = currentData ?: return
        if (cycle == current.selectedCoinCycle) return
        toSuccess(current.copy(selectedCoinCycle = cycle))
        launch {
            val result = marketRemoteDataSource.getExchangePlatformCoin(
                id = exchangeId,
                cycle = cycle,
            ).bodyOrNull()
            val latest = currentData ?: return@launch
            if (latest.selectedCoinCycle != cycle) return@launch
            toSuccess(latest.copy(platformCoin = result ?: latest.platformCoin))
        }
    }

    /**
     * Throws IllegalStateException on a transport error or a non-200 status, so callers must catch
     * it; nothing is written to the UI state.
     */
    suspend fun loadNewsPopupPage(tabIndex: Int, page: Int, pageSize: Int): DetailNewsPageResult {
        val currentTabData = currentData?.newsUpdates?.tabs?.getOrNull(tabIndex)
        // A missing tab key is sent blank, which asks for every channel.
        val currentTab = currentTabData?.key.orEmpty()
        // Uses the exchange id held in the state when there is one, falling back to the
        // constructor argument.
        val latestExchangeId = currentData?.exchangeId ?: exchangeId
        return when (
            val result = marketRemoteDataSource.getExchangeNewsUpdates(
                id = latestExchangeId,
                tab = currentTab,
                page = page,
                pageSize = pageSize,
            )
        ) {
            is ApiResult.Success -> {
                val body = result.data
                // A non-200 status is a failure even when the call succeeds; the server message is
                // used unless it is blank.
                if (body.status != 200) {
                    throw IllegalStateException(body.msg.ifBlank { "news load failed" })
                }
                val newsData = body.data
                val activeTabKey = currentTab
                // Prefer the tab matching the requested key, then the tab at the same index, then the tab known before the request.
                val resolvedTabData = newsData?.tabs?.firstOrNull { it.key.equals(activeTabKey, ignoreCase = true) }
                    ?: newsData?.tabs?.getOrNull(tabIndex)
                    ?: currentTabData
                // A count of zero or less becomes null, so the caller sees no total, for example,
                // count 0 gives totalCount null.
                val popupTotalPages = resolvedTabData?.count?.takeIf { it > 0 }
                DetailNewsPageResult(
                    items = newsData?.list?.map { it.toNewsHeadline() }.orEmpty(),
                    totalCount = popupTotalPages,
                    hasMore = newsData?.hasNextNewsPage(
                        currentPage = page,
                        pageSize = pageSize,
                        totalPages = popupTotalPages,
                    ),
                )
            }
            is ApiResult.Error -> throw IllegalStateException("news load failed")
        }
    }

    /**
     * Throws on a transport error or a non-200 status; a success with no data returns an empty
     * ranking instead of null.
     */
    suspend fun loadCexRankingPage(page: Int, pageSize: Int): ExchangeCexRankingDto {
        return when (val result = marketRemoteDataSource.getExchangeCexRanking(page = page, pageSize = pageSize)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) {
                    throw IllegalStateException(body.msg.ifBlank { "cex ranking load failed" })
                }
                body.data ?: ExchangeCexRankingDto()
            }

            is ApiResult.Error -> throw IllegalStateException("cex ranking load failed")
        }
    }

    /**
     * This path uses the member updateState, so it leaves isLoading untouched.
     */
    fun toggleFollowExchange() {
        val current = currentData ?: return
        val normalizedExchangeId = exchangeId.trim()
        // A request already in flight blocks a second tap, so only one follow change is pending at
        // a time.
        if (!current.isLogin || current.isFollowMutating || normalizedExchangeId.isBlank()) return

        // The target is fixed before the call; isFollowed changes only after the server agrees, so
        // the screen shows no optimistic change.
        val nextFollowed = !current.isFollowed
        updateState {
            it.copy(
                isFollowMutating = true,
                errorMessage = null,
            )
        }
        launch {
            when (
                val result = userRepository.followObject(
                    objectId = normalizedExchangeId,
                    type = 4,
                    followed = nextFollowed,
                    behaviorType = "exchange",
                )
            ) {
                is ApiResult.Success -> {
                    updateState {
                        it.copy(
                            isFollowMutating = false,
                            isFollowed = nextFollowed,
                            errorMessage = null,
                        )
                    }
                }

                is ApiResult.Error -> {
                    // On failure isFollowed keeps its old value and the error is shown through
                    // errorMessage.
                    updateState {
                        it.copy(
                            isFollowMutating = false,
                            errorMessage = result.error.asUiText(),
                        )
                    }
                }
            }
        }
    }

    private fun observeLoginState() {
        launch {
            sessionManager.isLogin.collect { isLogin ->
                updateState { it.copy(isLogin = isLogin) }
            }
        }
    }

    /**
     * Follow changes made elsewhere reach this screen through this flow and are written into the
     * state.
     */
    private fun observeFollowState() {
        launch {
            userRepository.observeFollowed("exchange", exchangeId).collect { isFollowed ->
                updateState { it.copy(isFollowed = isFollowed) }
            }
        }
    }

    /**
     * Unlike the local updateState in loadDetail, this applies the transform as given, without
     * touching isLoading or hasLoadedRemoteContent.
     */
    internal fun updateState(transform: (ExchangeDetailUiState) -> ExchangeDetailUiState) {
        val current = currentData ?: ExchangeDetailUiState(exchangeId = exchangeId)
        toSuccess(transform(current))
    }
}

/**
 * The key must match the one the navigation code uses to store the exchange id, or the id reads as
 * empty.
 */
private object ExchangeDetailViewModel_Args {
    const val KEY_EXCHANGE_ID = "exchangeId"
}
