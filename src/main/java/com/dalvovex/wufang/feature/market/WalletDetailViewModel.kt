/*
 * Backs a wallet detail screen. It reads a wallet id from saved state and starts eight parallel
 * requests that merge into one WalletDetailUiState, and it follows login, follow and
 * currency-change flows. Comment loading and liking live in MarketDetailCommentViewModel; the
 * three overrides below only map the comment fields into and out of this state. A generation
 * counter drops results from superseded loads. First news pages are cached per tab key so tab
 * switches can reuse them.
 */
package com.dalvovex.wufang.feature.market

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WalletNewsUpdatesDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

// ─── ViewModel ───────────────────────────────────────────────────────────

@HiltViewModel
class WalletDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val exchangeRateCache: ExchangeRateCache
) : MarketDetailCommentViewModel<WalletDetailUiState>(marketRemoteDataSource) {
    /**
     * A missing navigation argument leaves this blank, so loadDetail reports an error and
     * observeFollowState starts nothing.
     */
    private val walletId: String =
        savedStateHandle.get<String>("walletId")?.let(Uri::decode).orEmpty()
    /**
     * Holds first news pages keyed by tab request key, filled by loadDetail and selectNewsTab;
     * entries are overwritten, never removed here.
     */
    private val newsByTab = mutableMapOf<String, WalletNewsUpdatesDto>()
    /**
     * Bumped on every loadDetail; each request compares the value it captured against it before
     * writing.
     */
    private var detailLoadGeneration = 0

    override val commentContentType = "wallet"
    override fun commentContentId(state: WalletDetailUiState) = state.walletId
    override fun commentData(state: WalletDetailUiState) = MarketDetailCommentData(
        comments = state.comments,
        likedCommentIds = state.likedCommentIds,
        pendingLikeCommentIds = state.pendingLikeCommentIds
    )

    override fun copyWithCommentData(
        state: WalletDetailUiState,
        commentData: MarketDetailCommentData
    ) = state.copy(
        comments = commentData.comments,
        likedCommentIds = commentData.likedCommentIds,
        pendingLikeCommentIds = commentData.pendingLikeCommentIds
    )

    /**
     * The observers start before the first load, and comments open sorted by "latest".
     */
    init {
        observeLoginState()
        observeFollowState()
        observeExchangeRateCurrencyChanges()
        loadDetail()
        loadCommentsForSort("latest")
    }

    /**
     * Each currency change reloads everything, which also invalidates any load still in flight.
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadDetail()
            }
        }
    }

    fun loadDetail() {
        if (walletId.isBlank()) {
            toError("钱包详情加载失败")
            return
        }
        // Existing data seeds the reload so the screen keeps its content while loading, and the
        // selected news tab is kept.
        val seed = currentData ?: WalletDetailUiState(walletId = walletId)
        val tabKey = currentData?.selectedNewsTabKey ?: "all"
        val baseState = seed.copy(isLoading = true, errorMessage = null)
        toSuccess(baseState)
        val generation = ++detailLoadGeneration

        // Requests still in flight; the page settles once all of them have completed.
        var remaining = 8
        // Transforms the latest state rather than baseState, so results from concurrent requests
        // accumulate instead of overwriting each other.
        fun updateLoadDetailState(transform: WalletDetailUiState.() -> WalletDetailUiState) {
            toSuccess((currentData ?: baseState).transform().copy(isLoading = true, errorMessage = null))
        }

        // Failed requests also count, so the page always settles. With eight requests the first
        // seven completions change nothing; the eighth shows success if hasContent holds,
        // otherwise an error.
        fun markRequestComplete() {
            remaining -= 1
            val state = (currentData ?: baseState).copy(isLoading = false, errorMessage = null)
            when {
                remaining != 0 -> Unit
                state.hasContent -> toSuccess(state)
                else -> toError("钱包详情加载失败")
            }
        }

        fun <T> launchRequest(
            request: suspend () -> T?,
            applyResult: (WalletDetailUiState, T) -> WalletDetailUiState
        ) {
            launch {
                // Exceptions become null, so a failing request leaves its field unchanged but
                // still counts toward completion.
                val result = runCatching { request() }.getOrNull()
                // A load superseded by a newer one neither writes its results nor settles the page.
                if (generation != detailLoadGeneration) return@launch
                result?.let { loaded -> updateLoadDetailState { applyResult(this, loaded) } }
                markRequestComplete()
            }
        }

        launchRequest(
            request = { marketRemoteDataSource.getWalletDetail(walletId).bodyOrNull() },
            applyResult = { state, detail -> state.copy(detail = detail) }
        )
        launchRequest(
            request = { marketRemoteDataSource.getWalletAiAsk(walletId).bodyOrNull() },
            applyResult = { state, aiAsk -> state.copy(aiAsk = aiAsk) }
        )
        launchRequest(
            request = { marketRemoteDataSource.getWalletTimelineEvents(walletId).bodyOrNull() },
            applyResult = { state, timeline -> state.copy(timeline = timeline) }
        )
        launchRequest(
            request = { marketRemoteDataSource.getWalletEcosystem(walletId).bodyOrNull() },
            applyResult = { state, ecosystem -> state.copy(ecosystem = ecosystem) }
        )
        launchRequest(
            request = { marketRemoteDataSource.getWalletCommunitySentiment(walletId).bodyOrNull() },
            applyResult = { state, sentiment -> state.copy(sentiment = sentiment) }
        )
        launchRequest(
            request = { marketRemoteDataSource.getWalletDetailInfo(walletId).bodyOrNull() },
            applyResult = { state, info -> state.copy(info = info) }
        )
        // Uses the tab key captured at load start and caches the page under it, so a later tab
        // switch back needs no refetch.
        launchRequest(
            request = { marketRemoteDataSource.getWalletNewsUpdates(walletId, tabKey, page = 1, pageSize = 20).bodyOrNull() },
            applyResult = { state, news ->
                newsByTab[tabKey] = news
                state.copy(news = news)
            }
        )
        launchRequest(
            request = { marketRemoteDataSource.getShareConfig("wallet", walletId).bodyOrNull() },
            applyResult = { state, config -> state.copy(shareConfig = config) }
        )
    }

    /**
     * Resolves the tab key from server-provided tabs, falling back to walletNewsTabKeys by index;
     * an index matching neither returns without change.
     */
    fun selectNewsTab(index: Int) {
        val state = currentData ?: return
        val tabKey = state.newsTabs.getOrNull(index)?.let { it.requestKey }
            ?: walletNewsTabKeys.getOrNull(index) ?: return
        if (index == state.selectedNewsTabIndex) return
        val cached = newsByTab[tabKey]
        // A cached page shows at once; otherwise the previous tab's news stays visible until the
        // fetch completes.
        toSuccess(state.copy(selectedNewsTabIndex = index, news = cached ?: state.news))
        if (cached == null) {
            launch {
                val news = marketRemoteDataSource.getWalletNewsUpdates(walletId, tabKey, page = 1, pageSize = 20)
                    .bodyOrNull()
                // The cache is filled even if the user has moved to another tab meanwhile.
                if (news != null) newsByTab[tabKey] = news
                val latest = currentData ?: return@launch
                val latestTabKey = latest.newsTabs.getOrNull(latest.selectedNewsTabIndex)?.let { it.requestKey }
                    ?: walletNewsTabKeys.getOrNull(latest.selectedNewsTabIndex)
                // Writes only if the fetched tab is still selected, so a slow response cannot
                // replace a newer tab's news.
                if (latestTabKey == tabKey) {
                    toSuccess(latest.copy(news = news ?: latest.news))
                }
            }
        }
    }

    fun toggleFollowWallet() {
        val state = currentData ?: return
        val objectId = walletId.trim()
        // Blocks a toggle while one is pending, which keeps double taps from sending opposite
        // requests.
        if (!state.isLogin || state.isWatchlistMutating || objectId.isBlank()) return
        val nextFollow = !state.isFollow
        updateState { copy(isWatchlistMutating = true, errorMessage = null) }
        launch {
            when (val result = userRepository.followObject(
                objectId = objectId,
                type = 5,
                followed = nextFollow,
                behaviorType = "wallet"
            )) {
                is ApiResult.Success -> updateState {
                    // isFollow changes only after the server confirms; on error the previous value
                    // stays and an error message is shown.
                    copy(isWatchlistMutating = false, isFollow = nextFollow, errorMessage = null)
                }
                is ApiResult.Error -> updateState {
                    copy(isWatchlistMutating = false, errorMessage = result.error.asUiText())
                }
            }
        }
    }

    /**
     * Suspends and throws through error() when the call fails or the status is not 200, so callers
     * must catch. A 200 response with null data gives an empty list and a null count.
     */
    suspend fun loadNewsPopupPage(tabIndex: Int, page: Int, pageSize: Int): DetailNewsPageResult {
        // Falls back to the "all" key when the index matches no tab.
        val tabKey = currentData?.newsTabs?.getOrNull(tabIndex)
            ?.let { it.requestKey }
            ?: walletNewsTabKeys.getOrNull(tabIndex)
            ?: "all"

        return when (val result = marketRemoteDataSource.getWalletNewsUpdates(walletId, tabKey, page = page, pageSize = pageSize)) {
            is ApiResult.Success -> {
                val response = result.data
                if (response.status == 200) {
                    val data = response.data
                    DetailNewsPageResult(
                        items = data?.list.orEmpty(),
                        totalCount = data?.count
                    )
                } else {
                    error(response.msg.ifBlank { "新闻加载失败" })
                }
            }
            is ApiResult.Error -> error("新闻加载失败")
        }
    }

    private fun observeLoginState() {
        launch {
            sessionManager.isLogin.collect { isLogin ->
                updateState { copy(isLogin = isLogin) }
            }
        }
    }

    private fun observeFollowState() {
        val objectId = walletId.trim()
        if (objectId.isBlank()) return
        launch {
            // Keeps isFollow in sync with the repository's follow state, including changes made by
            // toggleFollowWallet.
            userRepository.observeFollowed(type = "wallet", targetId = objectId).collect { followed ->
                updateState { copy(isFollow = followed) }
            }
        }
    }

    /**
     * Works before any data exists by starting from a fresh state for this wallet id, so early
     * flow emissions are not lost.
     */
    internal fun updateState(transform: WalletDetailUiState.() -> WalletDetailUiState) {
        val state = currentData ?: WalletDetailUiState(walletId = walletId)
        toSuccess(state.transform())
    }
}
