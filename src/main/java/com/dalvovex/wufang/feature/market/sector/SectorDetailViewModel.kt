/*
 * Loads and drives the sector detail screen from a sector id read out of saved state. A dashboard
 * request decides which tabs exist, and each tab then gets its own request that fills one field of
 * SectorDetailUiState and clears that field's loading flag. Comment handling is inherited from
 * MarketDetailCommentViewModel, which this class feeds by mapping the three comment fields into
 * and out of its state. Login, follow and currency flows are collected from init, and a currency
 * change clears the per-period performance cache before a full reload. The popup page loaders
 * return results or throw, and never touch state.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.feature.market.bodyOrNull
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.PlatePerformanceDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import com.dalvovex.wufang.feature.market.MarketDetailCommentData
import com.dalvovex.wufang.feature.market.MarketDetailCommentViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SectorDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val exchangeRateCache: ExchangeRateCache
) : MarketDetailCommentViewModel<SectorDetailUiState>(
    marketRemoteDataSource = marketRemoteDataSource
) {
    /**
     * A missing key gives an empty id; toggleFavorite then returns early because the id is blank.
     */
    private val sectorId: String = savedStateHandle["sectorId"] ?: ""
    /**
     * The type and the id together give the base comment logic its target, so comments here are
     * keyed by "sector" plus the state's sectorId.
     */
    override val commentContentType: String = "sector"
    override fun commentContentId(state: SectorDetailUiState): String = state.sectorId
    /**
     * This and copyWithCommentData are inverse projections: comments, liked ids and pending like
     * ids are read out and written back, and every other state field is left as it was.
     */
    override fun commentData(state: SectorDetailUiState): MarketDetailCommentData = MarketDetailCommentData(
        comments = state.comments,
        likedCommentIds = state.likedCommentIds,
        pendingLikeCommentIds = state.pendingLikeCommentIds
    )

    override fun copyWithCommentData(
        state: SectorDetailUiState,
        commentData: MarketDetailCommentData
    ): SectorDetailUiState = state.copy(
        comments = commentData.comments,
        likedCommentIds = commentData.likedCommentIds,
        pendingLikeCommentIds = commentData.pendingLikeCommentIds
    )
    /**
     * Performance payloads keyed by period string from PerformancePeriodKeys. The map lives
     * outside the UI state, so state copies never drop it. It is filled by loadDetail and
     * selectPerfRange and cleared only on a currency change.
     */
    private val performanceByPeriod = mutableMapOf<String, PlatePerformanceDto>()

    /**
     * The observers are started before loadDetail. Each of them can therefore receive early
     * emissions, because updateState builds a default state when none exists yet.
     */
    init {
        observeLoginState()
        observeFollowState()
        observeExchangeRateCurrencyChanges()
        loadDetail()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                // The cache is cleared first, so selectPerfRange after the reload cannot show a
                // period fetched before the change.
                performanceByPeriod.clear()
                loadDetail()
            }
        }
    }

    /**
     * 先拉取 dashboard，再按其返回的 tab 分别请求各分块数据。
     */
    fun loadDetail() {
        val normalizedSectorId = sectorId
        // Index 1 must match selectedPerfTabIndex = 1 set when loading starts.
        val defaultPeriod = PerformancePeriodKeys[1]
        // Data fields from any earlier load are kept, so a reload still shows old content. Every
        // per-tab flag is reset to false until the dashboard says which tabs exist.
        val currentState = (currentData ?: SectorDetailUiState(sectorId = normalizedSectorId)).copy(
            sectorId = normalizedSectorId,
            isDetailRequestLoading = false,
            selectedPerfTabIndex = 1,
            isPerformanceLoading = false,
            isLoading = true,
            isThesisRequestLoading = false,
            isConstituentsRequestLoading = false,
            isLeadersRequestLoading = false,
            isSentimentRequestLoading = false,
            isTimelineRequestLoading = false,
            isNewsRequestLoading = false
        )
        toSuccess(currentState)

        // Each transform is applied to the newest state and falls back to the snapshot above.
        // Parallel request callbacks therefore build on each other's results instead of
        // overwriting them.
        fun updateLoadState(transform: (SectorDetailUiState) -> SectorDetailUiState) {
            toSuccess(transform(currentData ?: currentState))
        }

        // 请求失败或无数据时只执行 markComplete
        fun <T> loadDetailLaunchRequest(
            request: suspend () -> T?,
            applyResult: (SectorDetailUiState, T) -> SectorDetailUiState,
            markComplete: (SectorDetailUiState) -> SectorDetailUiState = { it }
        ) {
            launch {
                // A thrown exception becomes null here, so errors take the same path as an empty
                // body and only markComplete runs.
                val result = runCatching { request() }.getOrNull()
                updateLoadState { state ->
                    markComplete(if (result != null) applyResult(state, result) else state)
                }
            }
        }

        // The share config has no loading flag, so it keeps the default markComplete, which
        // changes nothing.
        loadDetailLaunchRequest(request = { marketRemoteDataSource.getShareConfig("sector", normalizedSectorId).bodyOrNull() }, applyResult = { state, result -> state.copy(shareConfig = result) })
        launch {
            val dashboard = runCatching { marketRemoteDataSource.getPlateDetail(normalizedSectorId).bodyOrNull() }.getOrNull()
            if (dashboard == null) {
                // On a reload after an earlier success, the old content stays visible with
                // isLoading off. Only a first load with nothing to show moves to the error state.
                val fallbackState = currentData.let { base ->
                    (base ?: currentState).copy(isLoading = false)
                }
                if (fallbackState.hasContent) {
                    toSuccess(fallbackState)
                } else {
                    toError(R.string.load_failed)
                }
                return@launch
            }
            // Only the tabs listed by the dashboard get a loading flag set to true and a request.
            // A tab the dashboard omits never shows a spinner.
            val allowedTabs = toSectorDetailTabs(dashboard.tabs)
            updateLoadState {
                it.copy(
                    detail = dashboard,
                    isPerformanceLoading = allowedTabs.contains(SectorDetailTab.Performance),
                    isLoading = false,
                    isThesisRequestLoading = allowedTabs.contains(SectorDetailTab.Thesis),
                    isConstituentsRequestLoading = allowedTabs.contains(SectorDetailTab.Constituents),
                    isLeadersRequestLoading = allowedTabs.contains(SectorDetailTab.Leaders),
                    isSentimentRequestLoading = allowedTabs.contains(SectorDetailTab.Kol),
                    isTimelineRequestLoading = allowedTabs.contains(SectorDetailTab.Timeline),
                    isNewsRequestLoading = allowedTabs.contains(SectorDetailTab.News)
                )
            }
            // Each tab starts its own coroutine, so results can land in any order. updateLoadState
            // keeps them from clobbering one another.
            allowedTabs.forEach { tab ->
                when (tab) {
                    // The result is always cached under the default period, but it is shown, and
                    // loading cleared, only while index 1 is still selected. If the user moved to
                    // index 0 meanwhile, the cache is filled and the screen is left to
                    // selectPerfRange's own request.
                    SectorDetailTab.Performance -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlatePerformance(normalizedSectorId, defaultPeriod).bodyOrNull() }, applyResult = { state, dto -> performanceByPeriod[defaultPeriod] = dto; if (state.selectedPerfTabIndex == 1) state.copy(performance = dto) else state }, markComplete = { state -> if (state.selectedPerfTabIndex == 1) state.copy(isPerformanceLoading = false) else state })
                    SectorDetailTab.Thesis -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlateThesis(normalizedSectorId).bodyOrNull() }, applyResult = { state, dto -> state.copy(thesis = dto) }, markComplete = { state -> state.copy(isThesisRequestLoading = false) })
                    // Only the first page of 10 is loaded here. Later pages come through
                    // loadCoinPopupPage.
                    SectorDetailTab.Constituents -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlateConstituents(normalizedSectorId, page = 1, pageSize = 10).bodyOrNull() }, applyResult = { state, dto -> state.copy(constituents = dto) }, markComplete = { state -> state.copy(isConstituentsRequestLoading = false) })
                    SectorDetailTab.Leaders -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlateLeaders(normalizedSectorId).bodyOrNull() }, applyResult = { state, dto -> state.copy(leaders = dto) }, markComplete = { state -> state.copy(isLeadersRequestLoading = false) })
                    SectorDetailTab.Kol -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlateSentiment(normalizedSectorId).bodyOrNull() }, applyResult = { state, dto -> state.copy(sentiment = dto) }, markComplete = { state -> state.copy(isSentimentRequestLoading = false) })
                    SectorDetailTab.Timeline -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlateTimeline(normalizedSectorId).bodyOrNull() }, applyResult = { state, dto -> state.copy(timeline = dto) }, markComplete = { state -> state.copy(isTimelineRequestLoading = false) })
                    SectorDetailTab.News -> loadDetailLaunchRequest(request = { marketRemoteDataSource.getPlateNews(normalizedSectorId).bodyOrNull() }, applyResult = { state, dto -> state.copy(news = dto) }, markComplete = { state -> state.copy(isNewsRequestLoading = false) })
                    // The comment tab has no flag here and loads through the inherited loader with
                    // the "latest" sort.
                    SectorDetailTab.Comment -> loadCommentsForSort("latest")
                }
            }
        }
    }

    /**
     * 拉取指定 sector 的新闻分页
     */
    suspend fun loadNewsPopupPage(
        @Suppress("UNUSED_PARAMETER") tabIndex: Int,
        page: Int,
        pageSize: Int
    ): DetailNewsPageResult {
        // The id in state is preferred, and the constructor value is used when no state exists
        // yet.
        val sourceId = currentData?.sectorId ?: sectorId
        // Either failure throws. A reply with status other than 200 uses the server's msg, or the
        // default text when msg is blank, and a transport error always uses the default. Callers
        // must catch.
        return when (val r = marketRemoteDataSource.getPlateNews(sourceId, page, pageSize)) {
            is ApiResult.Success -> {
                val body = r.data
                if (body.status == 200) {
                    DetailNewsPageResult(
                        items = body.data?.list.orEmpty(),
                        totalCount = body.data?.count
                    )
                } else {
                    throw IllegalStateException(body.msg.ifBlank { "新闻加载失败" })
                }
            }
            is ApiResult.Error -> throw IllegalStateException("新闻加载失败")
        }
    }

    /**
     * 拉取指定 sector 的成分代币分页
     */
    suspend fun loadCoinPopupPage(
        page: Int,
        pageSize: Int
    ): SectorCoinPageResult {
        val sourceId = currentData?.sectorId ?: sectorId
        // Same contract as loadNewsPopupPage: the items default to empty when data is null,
        // totalCount can be null, and any failure throws.
        return when (val r = marketRemoteDataSource.getPlateConstituents(sourceId, page, pageSize)) {
            is ApiResult.Success -> {
                val body = r.data
                if (body.status == 200) {
                    SectorCoinPageResult(
                        items = body.data?.list.orEmpty(),
                        totalCount = body.data?.count
                    )
                } else {
                    throw IllegalStateException(body.msg.ifBlank { "代币加载失败" })
                }
            }
            is ApiResult.Error -> throw IllegalStateException("代币加载失败")
        }
    }

    fun toggleFavorite() {
        // The toggle is ignored while logged out, while a toggle is in flight, or with a blank id,
        // so a double tap sends one request.
        val currentState = currentData ?: return
        val currentSectorId = sectorId.trim()
        if (!currentState.isLogin || currentState.isFavoriteMutating || currentSectorId.isBlank()) {
            return
        }
        // For example, isFollow false gives a target of true. Only isFavoriteMutating changes now,
        // and isFollow waits for the reply.
        val targetValue = !currentState.isFollow
        toSuccess(currentState.copy(isFavoriteMutating = true))
        launch {
            when (userRepository.followObject(currentSectorId, 10, targetValue, "sector")) {
                is ApiResult.Success -> {
                    val latestState = currentData ?: return@launch
                    toSuccess(latestState.copy(isFollow = targetValue, isFavoriteMutating = false))
                }
                is ApiResult.Error -> {
                    val latestState = currentData ?: return@launch
                    // The value seen when the toggle started is restored, and it overrides any
                    // value observeFollowState may have written meanwhile.
                    toSuccess(latestState.copy(isFollow = currentState.isFollow, isFavoriteMutating = false))
                }
            }
        }
    }

    fun selectNewsTab(index: Int) {
        val currentState = currentData ?: return
        // An out-of-range or already-selected index changes nothing. A valid one changes only the
        // index and sends no request.
        if (index !in SectorNewsTabCount || index == currentState.selectedNewsTabIndex) return
        toSuccess(currentState.copy(selectedNewsTabIndex = index))
    }

    fun selectCommentSort(index: Int) {
        val currentState = currentData ?: return
        // Same rule as selectNewsTab, using SectorCommentTabCount. No comment reload is started
        // from here.
        if (index !in SectorCommentTabCount || index == currentState.selectedCommentTabIndex) return
        toSuccess(currentState.copy(selectedCommentTabIndex = index))
    }

    /**
     * 占位入口，无操作。
     */
    fun selectRotationRange(@Suppress("UNUSED_PARAMETER") index: Int) {}

    /**
     * 占位入口，无操作。
     */
    fun selectSubcategoryMode(@Suppress("UNUSED_PARAMETER") index: Int) {}

    /**
     * 切换业绩区间；已缓存的区间直接展示，否则请求后更新 [performance]
     */
    fun selectPerfRange(index: Int) {
        val currentState = currentData ?: return
        if (index !in PerformancePeriodKeys.indices) return
        if (index == currentState.selectedPerfTabIndex) return
        val perfPeriod = PerformancePeriodKeys[index]
        val cachedPerformance = performanceByPeriod[perfPeriod]
        // On a cache miss, performance becomes null and loading is set, so data from the old
        // period is never shown under the new tab.
        toSuccess(
            currentState.copy(
                selectedPerfTabIndex = index,
                performance = cachedPerformance,
                isPerformanceLoading = cachedPerformance == null
            )
        )
        // A cache hit finishes synchronously, with no request.
        if (cachedPerformance != null) {
            return
        }
        launch {
            // This uses the sectorId captured when the call began.
            val performance = marketRemoteDataSource.getPlatePerformance(currentState.sectorId, perfPeriod).bodyOrNull()
            // The result is cached even if the user has switched again, so returning to this
            // period later is instant.
            performance?.let { performanceByPeriod[perfPeriod] = it }
            val latestState = currentData ?: return@launch
            // A stale reply for a tab that is no longer selected is not written to state. A null
            // reply keeps the current performance and just clears the spinner.
            if (latestState.selectedPerfTabIndex == index) {
                toSuccess(
                    latestState.copy(
                        performance = performance ?: latestState.performance,
                        isPerformanceLoading = false
                    )
                )
            }
        }
    }

    private fun observeLoginState() {
        launch {
            // Each emission overwrites only isLogin. toggleFavorite reads that field as its login
            // gate.
            sessionManager.isLogin.collect { isLogin ->
                updateState { it.copy(isLogin = isLogin) }
            }
        }
    }

    private fun observeFollowState() {
        launch {
            // The followed flag is observed with the constructor id, not the id in state.
            userRepository.observeFollowed(type = "sector", targetId = sectorId).collect { follow ->
                updateState { it.copy(isFollow = follow) }
            }
        }
    }

    /**
     * Unlike updateLoadState, this falls back to a fresh state holding only the sectorId, because
     * it can run before loadDetail has published anything.
     */
    private fun updateState(transform: (SectorDetailUiState) -> SectorDetailUiState) {
        val currentState = currentData
        toSuccess(transform(currentState ?: SectorDetailUiState(sectorId = sectorId)))
    }

}
