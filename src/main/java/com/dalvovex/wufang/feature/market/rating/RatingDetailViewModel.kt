/*
 * Drives the rating detail screen for one coin by firing seven independent requests in parallel
 * and merging each answer into one UI state as it arrives. Loading ends only after every request
 * has reported back. Flows keep the login and watchlist flags in sync, and a currency change
 * triggers a full reload. The user can also switch the history range and toggle the watchlist. The
 * comment overrides let the base class read and write the comment fields of this state, and every
 * write copies the latest state so fields set by other coroutines survive.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.market.MarketDetailCommentData
import com.dalvovex.wufang.feature.market.MarketDetailCommentViewModel
import javax.inject.Inject

class RatingDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val exchangeRateCache: ExchangeRateCache
) : MarketDetailCommentViewModel<RatingDetailUiState>(marketRemoteDataSource) {

    /**
     * Read once from the saved navigation arguments; the rating requests use this value rather
     * than state.coinId.
     */
    private val coinId: String = savedStateHandle["coinId"] ?: ""
    override val commentContentType = "rating"

    /**
     * Observers start before the first load, so login and watchlist flags can land in state while
     * the detail requests are still running.
     */
    init {
        observeLoginState()
        observeOptionalState()
        observeExchangeRateCurrencyChanges()
        loadRatingDetail()
        loadCommentsForSort("latest")
    }

    override fun commentContentId(state: RatingDetailUiState): String = state.coinId

    override fun commentData(state: RatingDetailUiState): MarketDetailCommentData = MarketDetailCommentData(
        comments = state.comments,
        likedCommentIds = state.likedCommentIds,
        pendingLikeCommentIds = state.pendingLikeCommentIds
    )

    override fun copyWithCommentData(state: RatingDetailUiState, commentData: MarketDetailCommentData): RatingDetailUiState = state.copy(
        comments = commentData.comments,
        likedCommentIds = commentData.likedCommentIds,
        pendingLikeCommentIds = commentData.pendingLikeCommentIds
    )

    /**
     * Each currency change reruns loadRatingDetail, which reissues all seven requests.
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadRatingDetail()
            }
        }
    }

    fun loadRatingDetail() {
        val currentState = currentData
        // Keeps the range the user picked across reloads; only the very first load falls back to
        // twelve months.
        val selectedHistoryRange = currentState?.selectedHistoryRange ?: RatingHistoryRange.TwelveMonths
        // Starts from the existing state so content already shown stays on screen during a reload;
        // a fresh state is built only when none exists yet.
        val requestBase = (currentState ?: RatingDetailUiState(coinId = coinId)).copy(
            isLoading = true,
            errorMessage = null,
            selectedHistoryRange = selectedHistoryRange
        )
        toSuccess(requestBase)

        // Count of parallel requests still running; one per launchRequest call below.
        var remainingRequests = 7
        // Called once per request whether it succeeded or not. When the count reaches zero,
        // hasContent on the merged state decides between success and the error text.
        fun markRequestComplete() {
            remainingRequests -= 1
            val state = currentData ?: requestBase
            if (remainingRequests == 0) {
                val next = state.copy(isLoading = false, errorMessage = null)
                if (next.hasContent) {
                    toSuccess(next)
                } else {
                    toError("评级详情加载失败")
                }
            }
        }

        // A throwing loader is caught by runCatching and treated like a null result, so it still
        // counts down. Results are applied to the latest state, not requestBase, so parallel
        // answers don't erase each other, and isLoading stays true until the last one.
        fun <T : Any> launchRequest(
            loader: suspend () -> T?,
            apply: RatingDetailUiState.(T) -> RatingDetailUiState
        ) {
            launch {
                val result = runCatching { loader() }.getOrNull()
                if (result != null) {
                    val state = currentData ?: requestBase
                    toSuccess(state.apply(result).copy(isLoading = true, errorMessage = null))
                }
                markRequestComplete()
            }
        }

        launchRequest({ marketRemoteDataSource.getProjectRatingProjectProfile(coinId).bodyOrNull() }) {
            copy(profile = it)
        }
        // Dimensions from detail or comprehensive fill in only while the list is empty, so the
        // dimension request takes priority whatever order the answers arrive in.
        launchRequest({ marketRemoteDataSource.getProjectRatingDetail(coinId).bodyOrNull() }) { dto ->
            copy(detail = dto, dimensions = dimensions.ifEmpty { dto.rawDimensions() })
        }
        launchRequest({ marketRemoteDataSource.getProjectRatingComprehensiveRating(coinId).bodyOrNull() }) { dto ->
            copy(comprehensive = dto, dimensions = dimensions.ifEmpty { dto.rawDimensions() })
        }
        // Falls back to comprehensive and then detail when this response has no dimensions.
        launchRequest({ marketRemoteDataSource.getProjectRatingDimensionDetail(coinId).bodyOrNull() }) { dto ->
            copy(dimensions = dto.rawDimensions().ifEmpty { comprehensive.rawDimensions().ifEmpty { detail.rawDimensions() } })
        }
        // If the user picked another range while this request was in flight, the response is
        // dropped so it can't overwrite the newer range.
        launchRequest({ marketRemoteDataSource.getProjectRatingHistory(coinId, selectedHistoryRange.param).bodyOrNull() }) { dto ->
            if (this.selectedHistoryRange != selectedHistoryRange) this else copy(
                selectedHistoryRange = selectedHistoryRange,
                history = dto,
                historyPoints = dto.rawPoints(),
                historyEvents = dto.rawEvents(),
                ratingTrend = dto.ratingTrend,
                isHistoryLoading = false
            )
        }
        launchRequest({ marketRemoteDataSource.getProjectRatingSameGradeProjects(coinId).bodyOrNull() }) {
            copy(peers = it)
        }
        launchRequest({ marketRemoteDataSource.getShareConfig("rating", coinId).bodyOrNull() }) {
            copy(shareConfig = it)
        }
    }

    fun selectHistoryRange(range: RatingHistoryRange) {
        val currentState = currentData ?: return
        // Reselecting the current range does nothing unless a history load is still pending, in
        // which case the request is sent again.
        if (range == currentState.selectedHistoryRange && !currentState.isHistoryLoading) return
        toSuccess(currentState.copy(errorMessage = null, selectedHistoryRange = range, isHistoryLoading = true))
        launch {
            val history = marketRemoteDataSource.getProjectRatingHistory(coinId, range.param).bodyOrNull()
            // An empty or null response keeps the previous history data while still clearing the
            // loading flag and applying the new range.
            val state = currentData ?: currentState
            toSuccess(
                state.copy(
                    errorMessage = null,
                    selectedHistoryRange = range,
                    history = history ?: state.history,
                    historyPoints = history.rawPoints().ifEmpty { state.historyPoints },
                    historyEvents = history.rawEvents().ifEmpty { state.historyEvents },
                    ratingTrend = history?.ratingTrend ?: state.ratingTrend,
                    isHistoryLoading = false
                )
            )
        }
    }

    fun toggleWatchlistCoin() {
        val state = currentData ?: return
        val targetCoinId = state.coinId.trim()
        // Does nothing when logged out, during a pending toggle, or when the id is blank.
        if (!state.isLogin || state.isWatchlistMutating || targetCoinId.isBlank()) return
        // Status 0 removes and 1 adds. For example, a coin already on the watchlist sends 0, and
        // isOptional becomes false on success.
        val nextStatus = if (state.isOptional) 0 else 1
        updateState { it.copy(errorMessage = null, isWatchlistMutating = true) }
        launch {
            when (val result = marketRemoteDataSource.collectWatchlistCoin(targetCoinId, nextStatus)) {
                is ApiResult.Success -> updateState {
                    // A successful call can still be refused when the body status isn't 200; the
                    // server message is shown, or a fixed text if it is blank.
                    if (result.data.status == 200) {
                        it.copy(errorMessage = null, isOptional = nextStatus == 1, isWatchlistMutating = false)
                    } else {
                        it.copy(
                            errorMessage = UiText.Dynamic(result.data.msg.ifBlank { "watchlist operation failed" }),
                            isWatchlistMutating = false
                        )
                    }
                }
                is ApiResult.Error -> updateState {
                    it.copy(errorMessage = result.error.asUiText(), isWatchlistMutating = false)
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

    private fun observeOptionalState() {
        launch {
            userRepository.observeOptional(coinId).collect { isOptional ->
                updateState { it.copy(isOptional = isOptional) }
            }
        }
    }

    /**
     * Builds a default state for this coin when none exists, so flow updates that arrive before
     * the first load aren't lost.
     */
    private fun updateState(transform: (RatingDetailUiState) -> RatingDetailUiState) {
        toSuccess(transform(currentData ?: RatingDetailUiState(coinId = coinId)))
    }
}
