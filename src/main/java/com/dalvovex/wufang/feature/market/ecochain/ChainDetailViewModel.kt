/*
 * Backs a chain detail screen by loading about a dozen sections for one chain in parallel and
 * folding each reply into a single ChainDetailUiState as it arrives. The chain name comes from
 * saved navigation state and keys every request. Comment data is mapped in and out of the state so
 * the shared comment base class can manage it. News for the tab in view lives in the state, and
 * replies for other tabs are kept in a per-tab cache. Suspend loaders for paged popups return
 * results directly and throw on failure, while login, follow and currency observers keep the state
 * current.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.feature.market.bodyOrNull
import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ChainDefiProtocolDto
import com.dalvovex.wufang.data.remote.dto.ChainEcosystemDto
import com.dalvovex.wufang.data.remote.dto.ChainNftCollectionDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import com.dalvovex.wufang.feature.market.MarketDetailCommentData
import com.dalvovex.wufang.feature.market.MarketDetailCommentViewModel
import com.dalvovex.wufang.feature.market.hasDisplayNews

import javax.inject.Inject

class ChainDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val exchangeRateCache: ExchangeRateCache
) : MarketDetailCommentViewModel<ChainDetailUiState>(marketRemoteDataSource) {
    /**
     * The value is read from the "chainName" saved-state key and URI-decoded. It is empty when the
     * key is absent, and it stays fixed for the life of this ViewModel.
     */
    private val chainName = savedStateHandle.get<String>("chainName")
        ?.let(Uri::decode)
        .orEmpty()
    /**
     * Caches news replies by tab key, so that returning to a tab already fetched does not send a
     * new request. Only successful replies are stored.
     */
    private val newsByTab = mutableMapOf<String, PlateNewsDto>()

    override val commentContentType = "chain"

    /**
     * Observers are started before the first load, so login and follow flags can land in the state
     * while the detail requests are still running.
     */
    init {
        observeLoginState()
        observeFollowState()
        observeExchangeRateCurrencyChanges()
        loadDetail()
        loadCommentsForSort("latest")
    }

    /**
     * The shared comment base class uses this id, together with commentContentType, to address
     * comments on this chain.
     */
    override fun commentContentId(state: ChainDetailUiState): String = state.chainName

    override fun commentData(state: ChainDetailUiState): MarketDetailCommentData =
        MarketDetailCommentData(
            comments = state.comments,
            likedCommentIds = state.likedCommentIds,
            pendingLikeCommentIds = state.pendingLikeCommentIds
        )

    override fun copyWithCommentData(
        state: ChainDetailUiState,
        commentData: MarketDetailCommentData
    ): ChainDetailUiState = state.copy(
        comments = commentData.comments,
        likedCommentIds = commentData.likedCommentIds,
        pendingLikeCommentIds = commentData.pendingLikeCommentIds
    )

    /**
     * Each currency change reloads the whole detail. Sections already shown stay in place until
     * their new replies replace them.
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadDetail()
            }
        }
    }

    fun loadDetail() {
        // Existing data is reused as the base for each section. A reload therefore keeps sections
        // whose request fails this time.
        val currentState = currentData
            ?: ChainDetailUiState(chainName = chainName)
        val snapshot = currentState.copy(isLoading = true, errorMessage = null)
        toSuccess(snapshot)

        // Each loaded section is committed as soon as its request completes; loading
        // ends once every request has finished.
        var remainingRequests = 12
        // Commits one section onto the newest state instead of the snapshot, so sections that
        // finish out of order never overwrite each other. It pins isLoading to true so that an
        // early reply does not end the spinner.
        fun updateLoadedState(transform: (ChainDetailUiState) -> ChainDetailUiState) {
            val latestState = currentData ?: snapshot
            toSuccess(
                transform(latestState).copy(
                    isLoading = true,
                    errorMessage = null
                )
            )
        }
        // The counter is local to each loadDetail call, so overlapping reloads each count their
        // own requests. When the count reaches zero, the state is published as success if
        // hasContent holds and as the load_failed error otherwise. The count must equal the number
        // of launchRequest calls below, which is twelve.
        fun finishRequest() {
            remainingRequests -= 1
            val finalState = (currentData ?: snapshot).copy(isLoading = false, errorMessage = null)
            if (remainingRequests == 0) {
                if (finalState.hasContent) toSuccess(finalState) else toError(R.string.load_failed)
            }
        }

        // Runs one section request in its own coroutine. A thrown exception or a null body only
        // skips that section. finishRequest runs after every request, so loading still ends when
        // some sections fail.
        fun <T> launchRequest(
            request: suspend () -> T?,
            applySuccess: (ChainDetailUiState, T) -> ChainDetailUiState
        ) {
            launch {
                val value = runCatching { request() }.getOrNull()
                if (value != null) {
                    updateLoadedState { applySuccess(it, value) }
                }
                finishRequest()
            }
        }

        launchRequest({ marketRemoteDataSource.getChainInfo(chainName).bodyOrNull() }) { state, info ->
            state.copy(info = info)
        }
        launchRequest({ marketRemoteDataSource.getChainBasicInfo(chainName).bodyOrNull() }) { state, basicInfo ->
            state.copy(basicInfo = basicInfo)
        }
        launchRequest({ marketRemoteDataSource.getChainExternalLinks(chainName).bodyOrNull() }) { state, externalLinks ->
            state.copy(externalLinks = externalLinks)
        }
        launchRequest({ marketRemoteDataSource.getChainSimilarChains(chainName).bodyOrNull() }) { state, similarChains ->
            state.copy(similarChains = similarChains)
        }
        launchRequest({ marketRemoteDataSource.getChainProfile(chainName).bodyOrNull() }) { state, profile ->
            state.copy(profile = profile)
        }
        launchRequest({ marketRemoteDataSource.getChainTvlHistory(chainName).bodyOrNull() }) { state, tvlHistory ->
            state.copy(tvlHistory = tvlHistory)
        }
        launchRequest({ marketRemoteDataSource.getChainEcosystem(chainName).bodyOrNull() }) { state, ecosystem ->
            state.copy(ecosystem = ecosystem)
        }
        launchRequest({ marketRemoteDataSource.getChainTokens(chainName, limit = 5).bodyOrNull() }) { state, tokens ->
            state.copy(tokens = tokens)
        }
        launchRequest({ marketRemoteDataSource.getChainDefi(chainName, page = 1, pageSize = 20).bodyOrNull() }) { state, defi ->
            state.copy(defi = defi)
        }
        launchRequest({ marketRemoteDataSource.getChainNftMarkets(chainName, page = 1, pageSize = 20).bodyOrNull() }) { state, nftMarkets ->
            state.copy(nftMarkets = nftMarkets)
        }
        // Only the first tab's news is fetched here. The reply is cached under that tab's key, but
        // it is shown only if that tab is still selected. hasNewsContent only ever turns on, so
        // once any tab has shown news the section stays visible.
        launchRequest({ marketRemoteDataSource.getChainNewsUpdates(chainName, ChainNewsTabKeys[0]).bodyOrNull() }) { state, news ->
            newsByTab[ChainNewsTabKeys[0]] = news
            state.copy(
                news = if (state.selectedNewsTabIndex == 0) news else state.news,
                hasNewsContent = state.hasNewsContent || news.hasDisplayNews
            )
        }
        launchRequest({ marketRemoteDataSource.getShareConfig("chain", chainName).bodyOrNull() }) { state, shareConfig ->
            state.copy(shareConfig = shareConfig)
        }
    }

    /**
     * When no state exists yet, a fresh state for this chain is used as the base. Unlike
     * loadDetail, this path leaves isLoading and errorMessage as the transform sets them.
     */
    fun updateState(transform: (ChainDetailUiState) -> ChainDetailUiState) {
        val currentState = currentData
        val nextState = transform(currentState ?: ChainDetailUiState(chainName = chainName))
        toSuccess(nextState)
    }

    fun toggleFollowChain() {
        val currentState = currentData ?: return
        val targetChainName = chainName.trim()
        // Requests are skipped while logged out, while another follow change is in flight, or when
        // the trimmed name is blank. The isFollowMutating flag keeps repeated taps from sending
        // overlapping requests.
        if (!currentState.isLogin || currentState.isFollowMutating || targetChainName.isBlank()) return
        val nextFollowed = !currentState.isFollowed
        updateState { state ->
            state.copy(errorMessage = null, isFollowMutating = true)
        }
        launch {
            // isFollowed changes only after the call succeeds. On error it stays as it was, and
            // the error text is shown.
            when (val result = userRepository.followObject(targetChainName, 9, nextFollowed, behaviorType = "chain")) {
                is ApiResult.Success -> updateState { state ->
                    state.copy(
                        errorMessage = null,
                        isFollowed = nextFollowed,
                        isFollowMutating = false
                    )
                }
                is ApiResult.Error -> updateState { state ->
                    state.copy(errorMessage = result.error.asUiText(), isFollowMutating = false)
                }
            }
        }
    }

    /**
     * Switching tabs shows the cached reply at once, or null if none is cached. A request is sent
     * only when nothing is cached for that tab. Out-of-range indexes and re-selecting the current
     * tab do nothing.
     */
    fun selectNewsTab(index: Int) {
        val currentState = currentData ?: return
        val tabKey = ChainNewsTabKeys.getOrNull(index) ?: return
        if (index == currentState.selectedNewsTabIndex) return
        val cached = newsByTab[tabKey]
        toSuccess(currentState.copy(
            selectedNewsTabIndex = index,
            news = cached,
            hasNewsContent = currentState.hasNewsContent || cached.hasDisplayNews
        ))
        if (cached != null) return
        launch {
            val loaded = marketRemoteDataSource.getChainNewsUpdates(currentState.chainName, tabKey).bodyOrNull()
            if (loaded != null) newsByTab[tabKey] = loaded
            val latestState = currentData ?: return@launch
            // The user may have switched tabs while the request ran. The reply is applied only if
            // this tab is still selected, though it is still cached either way. A failed load
            // keeps whatever news the state already holds.
            if (latestState.selectedNewsTabIndex == index) {
                toSuccess(latestState.copy(
                    news = loaded ?: latestState.news,
                    hasNewsContent = latestState.hasNewsContent || loaded.hasDisplayNews
                ))
            }
        }
    }

    /**
     * An out-of-range tab index falls back to the first tab key. A non-200 status or a transport
     * error throws IllegalStateException through error(). Callers must catch it, since nothing is
     * written to the state.
     */
    suspend fun loadNewsPopupPage(tabIndex: Int, page: Int, pageSize: Int): DetailNewsPageResult {
        val tabKey = ChainNewsTabKeys.getOrElse(tabIndex) { ChainNewsTabKeys[0] }
        val currentChainName = currentData?.chainName ?: chainName
        return when (val result = marketRemoteDataSource.getChainNewsUpdates(currentChainName, tabKey, page, pageSize)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status == 200) {
                    val news = body.data
                    DetailNewsPageResult(items = news?.list.orEmpty(), totalCount = news?.count)
                } else {
                    // When the server message is blank, a fixed fallback message is thrown
                    // instead.
                    error(body.msg.ifBlank { "新闻加载失败" })
                }
            }
            is ApiResult.Error -> error("新闻加载失败")
        }
    }

    /**
     * Unlike the section loaded in loadDetail, this call passes ecosystemLimit = 0. A 200 reply
     * with no data throws using the server message, even if that message is blank.
     */
    suspend fun loadAllEcosystems(): ChainEcosystemDto {
        val currentChainName = currentData?.chainName ?: chainName
        return when (val result = marketRemoteDataSource.getChainEcosystem(currentChainName, ecosystemLimit = 0)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status == 200) {
                    body.data ?: error(body.msg)
                } else {
                    error(body.msg.ifBlank { "生态链数据加载失败" })
                }
            }
            is ApiResult.Error -> error("生态链数据加载失败")
        }
    }

    /**
     * Returns one page for the DeFi popup. A missing data block becomes an empty list with a null
     * total. Failures throw, as in loadNewsPopupPage.
     */
    suspend fun loadDefiPopupPage(page: Int, pageSize: Int): ChainPagedPageResult<ChainDefiProtocolDto> {
        val currentChainName = currentData?.chainName ?: chainName
        return when (val result = marketRemoteDataSource.getChainDefi(currentChainName, page = page, pageSize = pageSize)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status == 200) {
                    val data = body.data
                    ChainPagedPageResult(items = data?.list.orEmpty(), totalCount = data?.count)
                } else {
                    error(body.msg.ifBlank { "DeFi 数据加载失败" })
                }
            }
            is ApiResult.Error -> error("DeFi 数据加载失败")
        }
    }

    /**
     * Pages NFT markets the same way as loadDefiPopupPage. An empty or missing list yields an
     * empty page, and failures throw with a fixed fallback message.
     */
    suspend fun loadNftMarketsPopupPage(page: Int, pageSize: Int): ChainPagedPageResult<ChainNftCollectionDto> {
        val currentChainName = currentData?.chainName ?: chainName
        return when (val result = marketRemoteDataSource.getChainNftMarkets(currentChainName, page = page, pageSize = pageSize)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status == 200) {
                    val data = body.data
                    ChainPagedPageResult(items = data?.list.orEmpty(), totalCount = data?.count)
                } else {
                    error(body.msg.ifBlank { "NFT 市场加载失败" })
                }
            }
            is ApiResult.Error -> error("NFT 市场加载失败")
        }
    }

    private fun observeLoginState() {
        launch {
            sessionManager.isLogin.collect { isLogin ->
                updateState { state ->
                    state.copy(isLogin = isLogin)
                }
            }
        }
    }

    /**
     * Follow status comes from the repository for this chain name. It can update isFollowed at any
     * time, including after toggleFollowChain has already set it.
     */
    private fun observeFollowState() {
        launch {
            userRepository.observeFollowed("chain", chainName).collect { followed ->
                updateState { state ->
                    state.copy(isFollowed = followed)
                }
            }
        }
    }
}
