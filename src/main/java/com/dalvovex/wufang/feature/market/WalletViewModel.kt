/*
 * Manages the state of a wallet market screen. The page loads when the ViewModel is created and
 * loads again whenever the exchange-rate currency changes. Each load fetches four content blocks
 * at the same time and resets the "all" paged wallet list. Every state change goes through
 * updateState, which applies a transform to the current data and publishes the result. Each
 * category's paged list gets a WalletPagingSource, which passes list metadata back through
 * updateWalletListMeta to update tab counts and total counts.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletListItemDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject
import kotlinx.coroutines.async

/**
 * 钱包页面 ViewModel，负责：
 * - WalletListTab 的动态加载与 count 显示
 * - 首次加载各钱包区块（async 并发请求，汇总后一次 setState）
 * - WalletListTable 的分页数据源管理
 */
class WalletViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache,
) : DalvoVexPagingViewModel<WalletPageUiState>() {

    init {
        observeExchangeRateCurrencyChanges()
        loadWalletPage()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            // Each currencyChanged emission reruns the full page load, which also resets the "all"
            // list.
            exchangeRateCache.currencyChanged.collect {
                loadWalletPage()
            }
        }
    }

    override fun retry() {
        loadWalletPage()
    }

    override fun refresh() {
        loadWalletPage()
    }

    fun loadWalletPage() {
        // isLoading is only set when nothing has been shown yet, so a refresh keeps existing
        // content on screen.
        updateState { state ->
            state.copy(
                isLoading = !state.hasContent,
                errorMessage = null,
            )
        }
        refreshWalletList("all")
        launch {
            // ── 并发请求四区块 ──
            val hotRankDeferred = async { marketRemoteDataSource.getWalletHotRank().bodyOrNull() }
            val securityDeferred = async { marketRemoteDataSource.getWalletSecurityEvents("all").bodyOrNull() }
            val noticeDeferred = async { marketRemoteDataSource.getWalletOfficialNotice().bodyOrNull() }
            val mediaDeferred = async { marketRemoteDataSource.getWalletMediaNews().bodyOrNull() }

            // Awaiting one by one still lets the four requests run in parallel, so the total wait
            // is set by the slowest request; any result may be null.
            val hotRank = hotRankDeferred.await()
            val security = securityDeferred.await()
            val notice = noticeDeferred.await()
            val media = mediaDeferred.await()

            // ── 汇总到一次 setState ──
            updateState { state ->
                state.copy(
                    isLoading = false,
                    errorMessage = null,
                    hotWallets = hotRank?.list ?: state.hotWallets,
                    securityEvents = security?.list ?: state.securityEvents,
                    officialNotices = notice?.list ?: state.officialNotices,
                    mediaNews = media?.list ?: state.mediaNews,
                )
            }
        }
    }

    fun ensureWalletList(category: String) {
        updateState { state ->
            state.copy(
                walletLists = state.walletLists.ensure(category) {
                    createWalletListState(category)
                },
            )
        }
    }

    fun refreshWalletList(category: String) {
        updateState { state ->
            state.copy(
                walletLists = state.walletLists.refresh(category) {
                    createWalletListState(category)
                },
            )
        }
    }

    private fun createWalletListState(
        category: String,
        totalCount: Int = 0,
        refreshVersion: Int = 0,
    ): DalvoVexPagingListState<WalletListItemDto> {
        // Page size 20 and 4 are passed by position; both callers give only a category, so
        // totalCount and refreshVersion stay 0.
        return createPagingListState(
            20,
            4,
            totalCount = totalCount,
            refreshVersion = refreshVersion,
            pagingSourceFactory = { WalletPagingSource(category, marketRemoteDataSource, ::updateWalletListMeta) },
        )
    }

    private fun updateWalletListMeta(category: String, dto: WalletListDto) {
        updateState { state ->
            state.copy(
                errorMessage = null,
                listTabs = dto.tabs.ifEmpty {
                    state.listTabs.map { tab ->
                        if (tab.requestKey == category) tab.copy(count = dto.count) else tab
                    }
                },
                walletLists = state.walletLists.updateTotalCount(category, dto.count),
            )
        }
    }

    private fun updateState(
        transform: (WalletPageUiState) -> WalletPageUiState,
    ) {
        // Before any data exists, the transform starts from a non-loading default state.
        toSuccess(transform(currentData ?: WalletPageUiState(isLoading = false)))
    }
}
