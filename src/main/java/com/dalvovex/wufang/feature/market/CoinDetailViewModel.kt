/*
 * Holds the state of a coin detail page and the actions on it, behind one CoinDetailUiState that
 * every update passes through toSuccess. On creation it starts collectors for login, watchlist,
 * subscription, live ticker and currency-change flows, then fires fourteen parallel requests whose
 * partial results fill the state as they arrive. Comment paging, likes, watchlist toggles and
 * chart intervals each change their own slice of that state through updateState. Mention search
 * keeps a separate StateFlow and its own cancellable job. The suspend popup loaders return data or
 * throw, so their callers handle failures themselves.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.MarketTickerQuote
import com.dalvovex.wufang.data.remote.dto.CoinBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectMarketDataDto
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager
import com.dalvovex.wufang.data.remote.toMarketCoinIdOrNull
import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentCreateRequestDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.detail.DetailMentionSearchUiState
import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.detail.toDetailMessage
import com.dalvovex.wufang.util.createCompressedImageUploadPart
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class CoinDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val marketTickerSubscriptions: MarketTickerSubscriptionManager,
    private val exchangeRateCache: ExchangeRateCache,
    internal val logger: AppLogger
) : DalvoVexBaseViewModel<CoinDetailUiState>() {
    /**
     * Navigation argument, URI-decoded; a missing argument leaves it empty rather than null, so
     * requests still run with an empty id.
     */
    private val coinId = savedStateHandle.get<String>("coinId")?.let(Uri::decode).orEmpty()
    /**
     * Ties this page's ticker subscription to the coin, so onCleared can remove exactly this
     * subscriber.
     */
    private val tickerSubscriberId = "coin_detail:$coinId"
    /**
     * Null when the id cannot be parsed as a market coin id; the ticker collector then ignores
     * every quote.
     */
    internal val normalizedCoinId: String? = coinId.toMarketCoinIdOrNull()
    private var mentionSearchJob: Job? = null
    /**
     * Raised on each loadKline call; a response whose token no longer matches is dropped, so only
     * the newest interval is shown.
     */
    private var klineRequestToken = 0
    /**
     * Raised on each loadDetail call; requests from an older generation neither write state nor
     * count down the newer load's counter.
     */
    private var detailLoadGeneration = 0

    private val _mentionSearchState = MutableStateFlow(DetailMentionSearchUiState())
    val mentionSearchState: StateFlow<DetailMentionSearchUiState> = _mentionSearchState.asStateFlow()

    init {
        observeLoginState()
        observeOptionalState()
        observeSubscriptionState()
        observeTickerUpdates()
        observeExchangeRateCurrencyChanges()
        loadDetail()
    }

    /**
     * When activating, the coin is also re-sent as this subscriber's subscription list;
     * deactivating only flips the active flag and keeps the list.
     */
    fun setMarketStreamingActive(active: Boolean) {
        logger.d("CoinDetailTicker", "streaming active=$active coinId=$coinId")
        marketTickerSubscriptions.setActive(tickerSubscriberId, active)
        if (active) marketTickerSubscriptions.updateSubscriptions(tickerSubscriberId, listOf(coinId))
    }

    /**
     * Refreshes the whole page by launching one request per section in parallel; isLoading stays
     * true until all of them have finished.
     */
    fun loadDetail() {
        val current = currentData ?: CoinDetailUiState(coinId = coinId)
        val pendingState = current.copy(isLoading = true, errorMessage = null)
        toSuccess(pendingState)
        val generation = ++detailLoadGeneration

        // Must equal the number of loadPart calls below (fourteen); a mismatch would leave
        // isLoading stuck true or clear it too early.
        val pendingRequests = intArrayOf(14)

        // Applies a partial result while the remaining requests keep the page in its loading state.
        fun updateDetailState(transform: (CoinDetailUiState) -> CoinDetailUiState) {
            // Forcing isLoading back to true matters because another writer may have cleared it
            // while requests are still pending.
            toSuccess(transform(currentData ?: pendingState).copy(isLoading = true, errorMessage = null))
        }

        // Only the completion that brings the counter to zero clears isLoading, whichever section
        // finishes last.
        fun markRequestComplete(base: CoinDetailUiState) {
            pendingRequests[0]--
            val latest = currentData ?: base
            if (pendingRequests[0] == 0) toSuccess(latest.copy(isLoading = false, errorMessage = null))
        }

        // A null result leaves the state unchanged but still counts as done, so one failed section
        // cannot block the loading flag.
        fun <T : Any> loadPart(
            load: suspend () -> T?,
            reduce: CoinDetailUiState.(T) -> CoinDetailUiState
        ) {
            launch {
                try {
                    val result = load()
                    // The generation check keeps a slow response from an earlier refresh from
                    // overwriting newer data.
                    if (result != null && generation == detailLoadGeneration) updateDetailState { it.reduce(result) }
                } finally {
                    // Done in finally so a request that throws still counts down; stale
                    // generations are skipped so they never touch the new counter.
                    if (generation == detailLoadGeneration) markRequestComplete(pendingState)
                }
            }
        }

        loadPart(load = { marketRemoteDataSource.getCoinProjectBasicInfo(coinId).bodyOrNull() }) {
            copy(projectInfo = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinRelatedLinks(coinId).bodyOrNull() }) {
            copy(relatedLinks = it)
        }
        loadPart(load = { marketRemoteDataSource.getShareConfig("coin", coinId).bodyOrNull() }) {
            copy(shareConfig = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinProjectMarketData(coinId).bodyOrNull() }) {
            copy(projectMarketData = it)
        }
        // The first chart load always uses the daily interval; loadKline switches it later.
        loadPart(load = { marketRemoteDataSource.getCoinKline(coinId, "1D").bodyOrNull() }) {
            copy(kline = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinProjectExchangeDistribution(coinId, 1, 20).bodyOrNull() }) {
            copy(exchangeDistribution = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinBasicInfo(coinId).bodyOrNull() }) {
            copy(basicInfo = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinInvestmentAiProfile(coinId).bodyOrNull() }) {
            copy(investmentAiProfile = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinNewsUpdates(coinId, page = 1, pageSize = 20).bodyOrNull() }) {
            copy(news = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinProjectPeerComparison(coinId).bodyOrNull() }) {
            copy(peerComparison = it)
        }
        // Unlike the other sections, this one is looked up by scanning a market list rather than
        // fetched by id.
        loadPart(load = { loadMarketCoin() }) {
            copy(marketCoin = it)
        }
        loadPart(load = { marketRemoteDataSource.getCoinMarketRating(coinId).bodyOrNull() }) {
            copy(marketRating = it)
        }
        loadPart(load = { marketRemoteDataSource.getProjectRatingProjectProfile(coinId).bodyOrNull() }) {
            copy(profile = it)
        }
        // A failing comment page becomes null here, so that section simply stays in its previous
        // state instead of failing the whole load.
        loadPart(load = { runCatching { loadCoinCommentsPageOrThrow(CoinCommentSortLatest, CoinCommentsFirstPage, CoinCommentsPageSize) }.getOrNull() }) { page ->
            copy(comments = comments.withLoadedPage(page, CoinCommentSortLatest, CoinCommentsFirstPage, CoinCommentsPageSize))
        }
    }

    /**
     * A blank interval falls back to the daily chart, for example "" becomes "1D".
     */
    fun loadKline(interval: String) {
        val requestInterval = interval.ifBlank { "1D" }
        val base = currentData ?: CoinDetailUiState(coinId = coinId)
        toSuccess(base.copy(errorMessage = null))
        val token = ++klineRequestToken
        launch {
            val envelope = marketRemoteDataSource.getCoinKline(coinId, requestInterval).bodyOrNull()
            // A newer loadKline call has started, so this response is stale and is discarded.
            if (token != klineRequestToken) return@launch
            val latest = currentData ?: base
            // On failure the existing chart is kept; only the flags are reset.
            if (envelope != null) {
                toSuccess(latest.copy(isLoading = false, errorMessage = null, kline = envelope))
            } else {
                toSuccess(latest.copy(isLoading = false, errorMessage = null))
            }
        }
    }

    /**
     * Does nothing without state, when logged out, while a previous toggle is still running, or
     * when the coin id is blank.
     */
    fun toggleWatchlistCoin() {
        val current = currentData ?: return
        val normalizedCoinId = current.coinId.trim()
        if (!current.isLogin || current.isWatchlistMutating || normalizedCoinId.isBlank()) return

        val targetOptional = !current.isOptional
        // Status 1 adds the coin to the watchlist and 0 removes it, the inverse of the current
        // isOptional.
        val targetStatus = if (targetOptional) 1 else 0
        // isWatchlistMutating stays true until the response arrives, which is what makes repeated
        // taps return early.
        updateState { it.copy(errorMessage = null, isWatchlistMutating = true) }
        launch {
            when (val result = marketRemoteDataSource.collectWatchlistCoin(normalizedCoinId, targetStatus)) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    // A transport success can still carry a business failure; only status 200
                    // changes isOptional.
                    if (envelope.status == 200) {
                        updateState {
                            it.copy(
                                errorMessage = null,
                                isOptional = targetOptional,
                                isWatchlistMutating = false
                            )
                        }
                        // Only additions show a toast; removals update silently.
                        if (targetOptional) {
                            DalvoVexToast.success(
                                UiText.Resource(com.dalvovex.wufang.R.string.watchlist_added_success)
                            )
                        }
                    } else {
                        // Falls back to a fixed message when the server returns a blank msg.
                        updateState {
                            it.copy(
                                isWatchlistMutating = false,
                                errorMessage = UiText.Dynamic(
                                    envelope.msg.ifBlank { "watchlist operation failed" }
                                )
                            )
                        }
                    }
                }

                is ApiResult.Error -> updateState {
                    it.copy(
                        isWatchlistMutating = false,
                        errorMessage = result.error.asUiText()
                    )
                }
            }
        }
    }

    /**
     * Cancelling first stops a pending response from repopulating the state after it has been
     * reset.
     */
    fun clearCommentMentionSearch() {
        mentionSearchJob?.cancel()
        _mentionSearchState.value = DetailMentionSearchUiState()
    }

    fun searchCommentMention(trigger: String, group: String? = null, keyword: String = "") {
        // Triggers outside MarketDetailCommentMentionTriggers are ignored without changing state.
        val safeTrigger = trigger.takeIf(MarketDetailCommentMentionTriggers::contains) ?: return
        val current = _mentionSearchState.value
        // Earlier tabs, list and group are reused only when the trigger is unchanged; switching
        // triggers starts from empty.
        val currentForTrigger = current.takeIf { it.trigger == safeTrigger }
        // An explicit non-blank group wins; otherwise the group of the previous search for this
        // trigger is kept.
        val safeGroup = group?.takeIf(String::isNotBlank)
            ?: currentForTrigger?.group?.takeIf(String::isNotBlank)
        val safeKeyword = keyword.trim()

        // Cancel before publishing the loading state so an older, slower search cannot overwrite
        // the new one.
        mentionSearchJob?.cancel()
        _mentionSearchState.value = DetailMentionSearchUiState(
            trigger = safeTrigger,
            group = safeGroup.orEmpty(),
            keyword = safeKeyword,
            tabs = currentForTrigger?.tabs.orEmpty(),
            list = currentForTrigger?.list.orEmpty(),
            isLoading = true
        )
        // Launched on viewModelScope directly so the returned Job can be kept and cancelled by the
        // next search or by clearCommentMentionSearch.
        mentionSearchJob = viewModelScope.launch {
            when (val result = marketRemoteDataSource.searchCommentMention(
                safeTrigger,
                safeGroup,
                safeKeyword.takeIf { it.isNotBlank() }
            )) {
                is ApiResult.Success -> {
                    val envelope = result.data
                    val data = envelope.data

                    // A non-200 status or a missing payload keeps the current tabs and list and
                    // only records the error.
                    if (envelope.status != 200 || data == null) {
                        _mentionSearchState.value = _mentionSearchState.value.copy(
                            isLoading = false,
                            errorMessage = envelope.msg.ifBlank { "加载失败" }
                        )
                        return@launch
                    }

                    // Server group first, then the requested group, then the first tab key; for a
                    // blank server group, no requested group and tabs whose first key is "a", the
                    // result is "a".
                    val resolvedGroup = data.group.ifBlank { safeGroup.orEmpty() }
                        .ifBlank { data.tabs.firstOrNull()?.key.orEmpty() }
                    _mentionSearchState.value = DetailMentionSearchUiState(
                        trigger = data.trigger.ifBlank { safeTrigger },
                        group = resolvedGroup,
                        keyword = data.keyword.ifBlank { safeKeyword },
                        tabs = data.tabs,
                        list = data.list,
                        isLoading = false,
                        errorMessage = null
                    )
                }

                is ApiResult.Error -> _mentionSearchState.value = _mentionSearchState.value.copy(
                    isLoading = false,
                    errorMessage = result.error.toDetailMessage()
                )
            }
        }
    }

    /**
     * Returns an ApiResult instead of touching page state, so the caller decides how to refresh
     * comments afterwards.
     */
    suspend fun submitComment(
        context: Context,
        request: DetailWebCommentRequest,
        imageUrls: List<String>,
        segments: List<Segment>
    ): ApiResult<Unit> {
        // Refuses to post without a target content id and makes no network call.
        if (request.contentId.isBlank()) {
            return ApiResult.Error(NetworkError.Business("评论对象为空"))
        }

        // Content type defaults to "coin" when the request leaves it blank; segments are converted
        // one by one to their DTO form.
        val dto = ContentCommentCreateRequestDto(
            request.contentId,
            request.parentId,
            request.contentType.ifBlank { "coin" },
            imageUrls,
            segments.map(Segment::toContentCommentSegmentDto)
        )
        // A transport success with a non-200 status is turned into a Business error carrying the
        // server message or a fixed fallback.
        return when (val result = marketRemoteDataSource.createContentComment(dto)) {
            is ApiResult.Success -> if (result.data.status == 200) {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(NetworkError.Business(result.data.msg.ifBlank { "评论提交失败" }))
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * Yields the uploaded image URL; reading or compressing the image can fail before any upload
     * is attempted.
     */
    suspend fun uploadCommentImage(context: Context, uri: Uri): ApiResult<String> {
        val part = createCompressedImageUploadPart(context, uri, "comment")
            ?: return ApiResult.Error(NetworkError.Business("图片读取失败"))
        return when (val result = marketRemoteDataSource.uploadCommentImage(part)) {
            is ApiResult.Success -> {
                val url = result.data.data?.url.orEmpty()
                // Both a 200 status and a non-blank URL are required; a 200 with an empty URL is
                // still treated as an error.
                if (result.data.status == 200 && url.isNotBlank()) {
                    ApiResult.Success(url)
                } else {
                    ApiResult.Error(NetworkError.Business(result.data.msg.ifBlank { "图片上传失败" }))
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * Throws IllegalStateException on any failure, so callers must catch it; the page state itself
     * is never changed.
     */
    suspend fun loadNewsPopupPage(
        tabIndex: Int,
        page: Int,
        pageSize: Int
    ): DetailNewsPageResult {
        val newsData = currentData?.news
        val activeTab = newsData?.tabs?.getOrNull(tabIndex)
        // The news type comes from the tab currently shown; a missing index or blank key sends
        // null, which requests without a type.
        val type = activeTab?.key?.takeIf(String::isNotBlank)
        val targetCoinId = currentData?.coinId ?: coinId

        return when (val result = marketRemoteDataSource.getCoinNewsUpdates(targetCoinId, type, page, pageSize)) {
            is ApiResult.Success -> {
                if (result.data.status != 200) {
                    throw IllegalStateException(result.data.msg.ifBlank { "news load failed" })
                }
                val newPayload = result.data.data
                // Matches the response tab by key, case ignored; if that fails it falls back to
                // the same index in the response, then to the locally known tab.
                val tabFromResponse = newPayload?.tabs
                    ?.firstOrNull { it.key.equals(type, ignoreCase = true) }
                    ?: newPayload?.tabs?.getOrNull(tabIndex)
                    ?: activeTab
                // Zero or negative counts become null, so the result reports no total rather than
                // a total of zero.
                val total = tabFromResponse?.count?.takeIf { it > 0 }

                DetailNewsPageResult(
                    newPayload?.list.orEmpty().map(ExchangeNewsItemDto::toNewsHeadline),
                    total,
                    newPayload?.hasNextNewsPage(page, pageSize, total)
                )
            }

            is ApiResult.Error -> throw IllegalStateException("news load failed")
        }
    }

    /**
     * Throws on any failure; a successful response without data yields an empty distribution
     * instead of null.
     */
    suspend fun loadMarketPopupPage(page: Int, pageSize: Int): CoinExchangeDistributionDto {
        val targetCoinId = currentData?.coinId ?: coinId
        return when (val result = marketRemoteDataSource.getCoinProjectExchangeDistribution(targetCoinId, page, pageSize)) {
            is ApiResult.Success -> {
                if (result.data.status != 200) {
                    throw IllegalStateException(result.data.msg.ifBlank { "market load failed" })
                }
                result.data.data ?: CoinExchangeDistributionDto()
            }

            is ApiResult.Error -> throw IllegalStateException("market load failed")
        }
    }

    /**
     * Not forced, so choosing the sort that is already loaded and error-free does not refetch.
     */
    fun loadCommentsForSort(sort: String) {
        loadCommentsForSortInternal(sort = sort, force = false)
    }

    /**
     * Reloads the current sort from the first page, defaulting to latest when nothing has loaded
     * yet.
     */
    fun refreshComments() {
        val sort = currentData?.comments?.sort ?: CoinCommentSortLatest
        loadCommentsForSortInternal(sort = sort, force = true)
    }

    /**
     * Non-positive ids, comments already liked on the server or locally, and likes still in flight
     * are all ignored, so one comment gets at most one request at a time.
     */
    fun likeComment(comment: ContentCommentItemDto) {
        val commentId = comment.id
        if (commentId <= 0L) return
        val current = currentData ?: return
        if (
            comment.isLikedByMe() ||
            commentId in current.likedCommentIds ||
            commentId in current.pendingLikeCommentIds
        ) {
            return
        }

        // Marking the id pending before the request is what blocks a second tap from sending a
        // duplicate like.
        updateState { it.copy(pendingLikeCommentIds = it.pendingLikeCommentIds + commentId) }
        launch {
            val contentType = comment.contentType.ifBlank { "coin" }
            when (val result = marketRemoteDataSource.likeContentComment(commentId, contentType)) {
                is ApiResult.Success -> updateState {
                    // Only status 200 records the like; every other outcome just clears pending,
                    // so the user can try again.
                    if (result.data.status == 200) {
                        it.copy(
                            likedCommentIds = it.likedCommentIds + commentId,
                            pendingLikeCommentIds = it.pendingLikeCommentIds - commentId
                        )
                    } else {
                        it.copy(pendingLikeCommentIds = it.pendingLikeCommentIds - commentId)
                    }
                }

                is ApiResult.Error -> updateState {
                    it.copy(pendingLikeCommentIds = it.pendingLikeCommentIds - commentId)
                }
            }
        }
    }

    /**
     * Starts the comment list over from the first page, unless not forced and the same sort
     * already has items and no error.
     */
    private fun loadCommentsForSortInternal(sort: String, force: Boolean) {
        val safeSort = normalizeCoinCommentSort(sort)
        val current = currentData ?: CoinDetailUiState(coinId = coinId)
        if (
            !force &&
            current.comments.sort == safeSort &&
            current.comments.items.isNotEmpty() &&
            current.comments.errorMessage == null
        ) {
            return
        }

        // Clearing the items and setting nextPage to the first page before the request shows an
        // empty loading list instead of the old sort's comments.
        updateState {
            it.copy(
                comments = it.comments.copy(
                    items = emptyList(),
                    sort = safeSort,
                    isInitialLoading = true,
                    nextPage = CoinCommentsFirstPage,
                    isLoadingMore = false,
                    errorMessage = null,
                    endReached = false
                )
            )
        }
        launch {
            runCatching {
                loadCoinCommentsPageOrThrow(safeSort, CoinCommentsFirstPage, CoinCommentsPageSize)
            }.onSuccess { page ->
                updateState {
                    // withLoadedPage merges the first page into the reset comments state with the
                    // sort and page size it was requested with.
                    val comments = it.comments.withLoadedPage(page, safeSort, CoinCommentsFirstPage, CoinCommentsPageSize)
                    it.copy(comments = comments)
                }
            }.onFailure { throwable ->
                updateState {
                    // The reset, empty list is kept; only the loading flags end and the error
                    // message is shown.
                    it.copy(
                        comments = it.comments.copy(
                            isInitialLoading = false,
                            isLoadingMore = false,
                            errorMessage = throwable.message ?: "comments load failed"
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches nextPage and appends it; skipped while any load is running or when the end has been
     * reached.
     */
    fun loadMoreComments() {
        val current = currentData ?: return
        // These guards keep two page requests from running at once and stop paging past the last
        // page.
        if (current.comments.isInitialLoading || current.comments.isLoadingMore || current.comments.endReached) return
        val safeSort = normalizeCoinCommentSort(current.comments.sort)
        // Captured before the launch so the merge below uses the same page that was requested,
        // even if state changes meanwhile.
        val nextPage = current.comments.nextPage

        updateState {
            it.copy(
                comments = it.comments.copy(
                    isLoadingMore = true,
                    errorMessage = null
                )
            )
        }
        launch {
            runCatching {
                loadCoinCommentsPageOrThrow(safeSort, nextPage, CoinCommentsPageSize)
            }.onSuccess { page ->
                updateState {
                    it.copy(comments = it.comments.withLoadedPage(page, safeSort, nextPage, CoinCommentsPageSize))
                }
            }.onFailure { throwable ->
                updateState {
                    // Items already loaded stay in place; the error allows loadMoreComments to be
                    // called again for the same page.
                    it.copy(
                        comments = it.comments.copy(
                            isLoadingMore = false,
                            errorMessage = throwable.message ?: "comments load failed"
                        )
                    )
                }
            }
        }
    }

    /**
     * Replies are fetched with the comment list endpoint filtered by the root id, so the first
     * item of the result is the root comment.
     */
    suspend fun loadCommentRepliesPage(
        rootCommentId: Long,
        page: Int,
        pageSize: Int
    ): CoinCommentRepliesPageResult {
        val sort = currentData?.comments?.sort ?: CoinCommentSortLatest
        val result = loadCoinCommentsPageOrThrow(
            sort,
            page,
            pageSize,
            rootCommentId.toString()
        )
        val root = result.list.firstOrNull()
        val replyPagination = result.replyPagination
        // Prefer the server's reply pagination; fall back to the root comment's reply count.
        val totalCount = replyPagination?.count ?: root?.replyCount ?: 0
        return CoinCommentRepliesPageResult(
            root,
            root?.replies.orEmpty(),
            totalCount,
            (replyPagination?.pageCount ?: if (totalCount > 0) ((totalCount + pageSize - 1) / pageSize) else 1)
        )
    }

    /**
     * Turns both transport errors and non-200 statuses into IllegalStateException, which is why
     * callers wrap it in runCatching or let it propagate.
     */
    private suspend fun loadCoinCommentsPageOrThrow(
        sort: String,
        page: Int,
        pageSize: Int,
        rootCommentId: String? = null
    ): ContentCommentListDto {
        // Prefers the coin id from state over the navigation argument, and normalizes the sort
        // again here so every caller sends a valid one.
        val targetCoinId = currentData?.coinId ?: coinId
        val safeSort = normalizeCoinCommentSort(sort)
        return when (
            val result = marketRemoteDataSource.getContentCommentList(
                targetCoinId,
                "coin",
                safeSort,
                page,
                pageSize,
                rootCommentId
            )
        ) {
            is ApiResult.Success -> {
                if (result.data.status != 200) {
                    throw IllegalStateException(result.data.msg.ifBlank { "comments load failed" })
                }
                // A 200 without data becomes an empty list DTO, so callers get no items rather
                // than null.
                result.data.data ?: ContentCommentListDto()
            }

            is ApiResult.Error -> throw IllegalStateException("comments load failed")
        }
    }

    /**
     * Searches only the first 250 coins by market cap for an id or symbol match; a coin outside
     * that range, or any failure, yields null.
     */
    private suspend fun loadMarketCoin(): MarketCoinDto? {
        return when (
            val result = marketRemoteDataSource.getMarketCoinList("market_cap desc", "", 1, 250)
        ) {
            is ApiResult.Success -> {
                val payload = result.data
                    .takeIf { it.status == 200 }
                    ?.data
                payload?.list.orEmpty().firstOrNull { it.matchesCoin(coinId) }
            }

            is ApiResult.Error -> null
        }
    }

    /**
     * Each observer runs for the life of this scope and writes only its own field, so they can run
     * alongside loadDetail.
     */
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

    private fun observeSubscriptionState() {
        launch {
            userRepository.observeSubscribed("coin", coinId).collect { isSubscribed ->
                updateState { it.copy(isSubscribed = isSubscribed) }
            }
        }
    }

    /**
     * The second collector patches only the sections already loaded; sections that are still null
     * stay null when a quote arrives.
     */
    private fun observeTickerUpdates() {
        launch { marketTickerSubscriptions.quotes.collect(TickerCollector(this@CoinDetailViewModel)) }
        launch {
            marketTickerSubscriptions.quotes.collect { quote ->
                if (normalizedCoinId == null || quote.coinId != normalizedCoinId) return@collect
                logger.d("CoinDetailTicker", "ticker match coinId=$coinId price=${quote.price}")
                updateState {
                    it.copy(
                        projectMarketData = it.projectMarketData?.applyTickerQuote(quote),
                        basicInfo = it.basicInfo?.applyTickerQuote(quote),
                        marketCoin = it.marketCoin?.applyTickerQuote(quote)
                    )
                }
            }
        }
    }

    /**
     * Hands toSuccess a copy of the current state on each currency change, with no field altered,
     * so the page is rendered again with the new currency.
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                updateState { it.copy() }
            }
        }
    }

    /**
     * Before any data exists it starts from a blank state for this coin, so observers that fire
     * early still produce a valid state.
     */
    internal fun updateState(transform: (CoinDetailUiState) -> CoinDetailUiState) {
        val current = currentData ?: CoinDetailUiState(coinId = coinId)
        toSuccess(transform(current))
    }

    /**
     * Removes this page's ticker subscriber so the subscription manager no longer keeps this
     * coin's stream for it.
     */
    override fun onCleared() {
        logger.d("CoinDetailTicker", "viewModel cleared coinId=$coinId")
        marketTickerSubscriptions.removeSubscriber(tickerSubscriberId)
        super.onCleared()
    }
}

/** The live price patched into the market data; a price that does not parse keeps the old one. */
private fun CoinProjectMarketDataDto.applyTickerQuote(quote: MarketTickerQuote): CoinProjectMarketDataDto {
    val price = quote.price.toDoubleOrNull() ?: return this
    return copy(currentPrice = price, currentPriceText = quote.price)
}

/** Basic info holds no price, so a quote leaves it as it is. */
private fun CoinBasicInfoDto.applyTickerQuote(@Suppress("UNUSED_PARAMETER") quote: MarketTickerQuote): CoinBasicInfoDto = this

/**
 * Wraps the quote in a ticker update with no flash and sequence 0 and lets withTickerUpdate apply
 * it.
 */
private fun MarketCoinDto.applyTickerQuote(quote: MarketTickerQuote): MarketCoinDto =
    withTickerUpdate(MarketTickerUpdate(quote = quote, flash = null, sequence = 0L))

/** The coin this page shows, matched by id or by symbol, case ignored. */
private fun MarketCoinDto.matchesCoin(coinId: String): Boolean =
    id.equals(coinId, ignoreCase = true) || symbol.equals(coinId, ignoreCase = true)

