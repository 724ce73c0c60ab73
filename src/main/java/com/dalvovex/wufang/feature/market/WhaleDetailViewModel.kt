/*
 * Drives the whale wallet detail screen. loadDetail publishes a loading state parsed from the
 * route, starts the follow and subscription observers, loads comments and fetches the full detail.
 * Period and trade-filter changes reload only their own section. All writes go through updateState
 * or toSuccessKeepingUserBehavior, which read currentData and replace it. Each async reply first
 * checks that the state still shows the same route, and the same period or filter, so stale
 * replies are dropped. The login and currency observers are started once from init.
 */
package com.dalvovex.wufang.feature.market

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class WhaleDetailViewModel @Inject constructor(
    internal val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val exchangeRateCache: ExchangeRateCache
) : MarketDetailCommentViewModel<WhaleDetailUiState>(marketRemoteDataSource) {

    /**
     * Each Job is kept so that a later observe call can cancel the previous collector before it
     * starts one for a new key.
     */
    private var followStateJob: Job? = null
    private var subscriptionStateJob: Job? = null
    /**
     * These hold the last trimmed route id and wallet address being observed. A repeat call with
     * the same key returns early and keeps the running collector. They are never reset.
     */
    private var followedRouteId = ""
    private var subscribedWalletAddress = ""

    override val commentContentType: String = "whale"

    init {
        observeLoginState()
        observeExchangeRateCurrencyChanges()
    }

    /**
     * Comments are keyed on the route id, falling back to the wallet address when the route id is
     * blank.
     */
    override fun commentContentId(state: WhaleDetailUiState): String {
        return state.routeId.orEmpty().ifBlank { state.address }
    }

    override fun commentData(state: WhaleDetailUiState): MarketDetailCommentData {
        return MarketDetailCommentData(
            comments = state.comments,
            likedCommentIds = state.likedCommentIds,
            pendingLikeCommentIds = state.pendingLikeCommentIds
        )
    }

    override fun copyWithCommentData(
        state: WhaleDetailUiState,
        commentData: MarketDetailCommentData
    ): WhaleDetailUiState {
        return state.copy(
            comments = commentData.comments,
            likedCommentIds = commentData.likedCommentIds,
            pendingLikeCommentIds = commentData.pendingLikeCommentIds
        )
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                // A currency change is ignored when there is no state or the state has no wallet
                // address. Otherwise the shown detail is reloaded, passed as both the starting
                // state and the route state.
                val detail = currentData ?: return@collect
                val walletAddress = detail.address
                if (walletAddress.isBlank()) return@collect
                launch {
                    // The loader drops every response once the page shows another route.
                    loadDetailCoroutine(this, detail, detail)
                }
            }
        }
    }

    fun loadDetail(routeId: String) {
        val mockDetail = WhaleDetailUiState.fromRoute(routeId)
        // When the parsed route has no wallet address, nothing can be fetched. An error state is
        // published instead, keeping the login flag already known.
        if (mockDetail.address.isBlank()) {
            toSuccessKeepingUserBehavior(
                mockDetail.copy(
                    isLoading = false,
                    errorMessage = UiText.Dynamic("缺少巨鲸钱包地址"),
                    isLogin = currentData?.isLogin ?: mockDetail.isLogin
                )
            )
            return
        }
        val currentDetail = currentData
        // Reloading the same route starts from what is already shown rather than the route
        // preview, so loaded sections stay visible during the refresh. Route, address and chain
        // still come from the parsed route.
        val sameRouteDetail = currentDetail?.takeIf { it.routeId == mockDetail.routeId }
        val previewDetail = sameRouteDetail ?: mockDetail
        val loadingDetail = previewDetail.copy(
            isLoading = true,
            errorMessage = null,
            routeId = mockDetail.routeId,
            address = mockDetail.address,
            blockchain = mockDetail.blockchain,
            isLogin = currentData?.isLogin ?: previewDetail.isLogin,
            isWatchlistMutating = false,
            isRecentTransactionsLoading = true
        )
        // The new state is published before the observers start, so their route and address checks
        // compare against this page.
        toSuccessKeepingUserBehavior(loadingDetail)
        observeFollowState(mockDetail.routeId)
        observeSubscriptionState(mockDetail.address)
        loadCommentsForSort("latest")
        launch {
            loadDetailCoroutine(this, loadingDetail, mockDetail)
        }
    }

    fun selectPeriod(period: String) {
        // Unknown periods fall back to 12M. Re-selecting the shown period is skipped only when its
        // performance is loaded. After a failed load, performance stays null, so selecting the
        // same period fetches it again.
        val safePeriod = period.takeIf { it in WhalePerformancePeriods } ?: "12M"
        val detail = currentData ?: return
        if (detail.address.isBlank()) return
        if (detail.selectedPeriod == safePeriod && detail.performance != null) return

        toSuccessKeepingUserBehavior(
            detail.copy(
                errorMessage = null,
                selectedPeriod = safePeriod,
                performance = null
            )
        )
        // The route id travels with the request so that the reply can be matched against the page
        // still shown.
        loadPerformance(detail.address, detail.blockchain, safePeriod, detail.routeId)
    }

    private fun loadPerformance(address: String, blockchain: String, period: String, routeId: String) {
        launch {
            val result = marketRemoteDataSource.getWhalePerformance(
                address = address,
                blockchain = blockchain.takeIf { it.isNotBlank() },
                period = period
            )
            // A failed call yields null and keeps the previous performance. selectPeriod has
            // already cleared that value, so the section stays empty.
            val dto = result.bodyOrNull<WhalePerformanceDto>()
            val current = currentData ?: return@launch
            // Drop the response if the user has since switched route or period
            if (current.routeId != routeId || current.selectedPeriod != period) return@launch
            toSuccessKeepingUserBehavior(
                current.copy(
                    errorMessage = null,
                    performance = dto ?: current.performance
                )
            )
        }
    }

    fun selectTradeFilter(filterKey: String) {
        val detail = currentData ?: return
        if (detail.address.isBlank()) return
        // filterKey is not validated. Re-selecting the shown filter is skipped only when its
        // transactions are loaded.
        if (detail.selectedTradeFilter == filterKey && detail.recentTransactions != null) return

        toSuccessKeepingUserBehavior(
            detail.copy(
                errorMessage = null,
                selectedTradeFilter = filterKey,
                recentTransactions = null,
                isRecentTransactionsLoading = true
            )
        )
        loadRecentTransactionsPreview(detail.address, detail.blockchain, filterKey, detail.routeId)
    }

    private fun loadRecentTransactionsPreview(
        address: String,
        blockchain: String,
        selectedTradeFilter: String,
        routeId: String
    ) {
        // The preview fetches only the first page of five items. loadRecentTransactionsPage
        // fetches any page on demand.
        launch {
            val result = marketRemoteDataSource.getWhaleRecentTransactions(
                address = address,
                chain = blockchain.takeIf { it.isNotBlank() },
                type = selectedTradeFilter.toWhaleTransactionType(),
                page = 1,
                pageSize = 5
            )
            val dto = result.bodyOrNull<WhaleRecentTransactionsDto>()
            val current = currentData ?: return@launch
            // Drop the response if the user has since switched route or filter
            if (current.routeId != routeId || current.selectedTradeFilter != selectedTradeFilter) return@launch
            // Unlike performance, a failed call stores null here and ends the loading flag, which
            // leaves the same filter open to a retry.
            toSuccessKeepingUserBehavior(
                current.copy(
                    errorMessage = null,
                    transactionTypeFilters = dto.validTypeFilters(current.transactionTypeFilters),
                    recentTransactions = dto,
                    isRecentTransactionsLoading = false
                )
            )
        }
    }

    /**
     * Suspends for one page using the current address and chain, and returns it without touching
     * state. With no state it returns an empty result. A failed call gives an empty list and a
     * null total. No route check is made here.
     */
    suspend fun loadRecentTransactionsPage(
        filterKey: String,
        page: Int,
        pageSize: Int
    ): WhalePagedPageResult<WhaleRecentTransactionDto> {
        val detail = currentData ?: return WhalePagedPageResult()
        val result = marketRemoteDataSource.getWhaleRecentTransactions(
            address = detail.address,
            chain = detail.blockchain.takeIf { it.isNotBlank() },
            type = filterKey.toWhaleTransactionType(),
            page = page,
            pageSize = pageSize
        )
        val dto = result.bodyOrNull<WhaleRecentTransactionsDto>()
        return WhalePagedPageResult(
            items = dto?.list.orEmpty(),
            totalCount = dto?.count
        )
    }

    fun toggleFollowWhale() {
        val detail = currentData ?: return
        val routeId = detail.routeId.trim()
        // Requires login, a non-blank route and no follow call already in flight.
        // isWatchlistMutating blocks repeated taps until the result arrives.
        if (!detail.isLogin || detail.isWatchlistMutating || routeId.isBlank()) return
        val nextFollow = !detail.isFollow
        updateState {
            it.copy(
                isWatchlistMutating = true,
                errorMessage = null
            )
        }
        launch {
            when (val result = userRepository.followObject(
                objectId = routeId,
                type = 8,
                followed = nextFollow,
                behaviorType = "whale"
            )) {
                is ApiResult.Success -> {
                    // Success does not set isFollow; in this class that flag changes only through
                    // the observeFollowed collector and the logout reset. A reply for a route no
                    // longer shown is ignored.
                    updateState { updatedState ->
                        if (updatedState.routeId != routeId) return@updateState updatedState
                        updatedState.copy(
                            isWatchlistMutating = false,
                            errorMessage = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    updateState {
                        // On failure the in-flight flag is cleared and the error is shown, but
                        // only while the same route is on screen.
                        if (it.routeId != routeId) return@updateState it
                        it.copy(
                            isWatchlistMutating = false,
                            errorMessage = result.error.asUiText()
                        )
                    }
                }
            }
        }
    }

    private fun observeLoginState() {
        launch {
            sessionManager.isLogin.collect { isLogin ->
                updateState {
                    // Logging out clears the follow, subscription and in-flight flags. Logging in
                    // keeps their current values.
                    it.copy(
                        isLogin = isLogin,
                        isFollow = if (isLogin) it.isFollow else false,
                        isSubscribed = if (isLogin) it.isSubscribed else false,
                        isWatchlistMutating = if (isLogin) it.isWatchlistMutating else false
                    )
                }
            }
        }
    }

    private fun observeFollowState(routeId: String) {
        val safeRouteId = routeId.trim()
        if (safeRouteId.isBlank() || safeRouteId == followedRouteId) return
        followedRouteId = safeRouteId
        followStateJob?.cancel()
        // viewModelScope is used directly so that the Job can be stored and cancelled. Emissions
        // that arrive while the state shows another route are dropped.
        followStateJob = viewModelScope.launch {
            userRepository.observeFollowed(
                type = "whale",
                targetId = safeRouteId
            ).collect { isFollow ->
                updateState {
                    if (it.routeId != safeRouteId) return@updateState it
                    it.copy(isFollow = isFollow)
                }
            }
        }
    }

    private fun observeSubscriptionState(walletAddress: String) {
        val safeWalletAddress = walletAddress.trim()
        if (safeWalletAddress.isBlank() || safeWalletAddress == subscribedWalletAddress) return
        subscribedWalletAddress = safeWalletAddress
        subscriptionStateJob?.cancel()
        // This mirrors observeFollowState, but it is keyed on the trimmed wallet address and
        // checks the state's address rather than its route.
        subscriptionStateJob = viewModelScope.launch {
            userRepository.observeSubscribed(
                type = "wallet",
                targetId = safeWalletAddress
            ).collect { isSubscribed ->
                updateState {
                    if (it.address != safeWalletAddress) return@updateState it
                    it.copy(isSubscribed = isSubscribed)
                }
            }
        }
    }

    internal fun updateState(transform: (WhaleDetailUiState) -> WhaleDetailUiState) {
        val current = currentData
        // The transform is applied to a default state when none exists yet, so a login emission
        // that arrives before loadDetail still creates a state.
        toSuccess(transform(current ?: WhaleDetailUiState()))
    }

    // Keeps the follow/subscription flags of the current state when the route stays the same
    internal fun toSuccessKeepingUserBehavior(detail: WhaleDetailUiState) {
        val current = currentData
        toSuccess(
            if (current?.routeId == detail.routeId) {
                detail.copy(
                    isFollow = current.isFollow,
                    isSubscribed = current.isSubscribed
                )
            } else {
                detail
            }
        )
    }
}
