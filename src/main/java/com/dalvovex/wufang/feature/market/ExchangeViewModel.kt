/*
 * Builds the exchange page state from several remote calls and republishes the whole state on
 * every change. Construction and each currency change run `loadExchangePage`, which does three
 * things: it bumps the selected rank list's refresh version, then loads the overview, the selected
 * news source and the listing/delisting data one after another in a single coroutine. All writes
 * go through `update`, which transforms `currentData`, or a default state if there is none, and
 * publishes it with `toSuccess`. Rank lists are paging states keyed by `ExchangeRankType` and
 * created lazily. Their paging source calls back into `updateRankListMeta` to keep the tab counts
 * in sync.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListItemDto
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject

/** 交易所页：概览、公告、上币下架与排行分页。 */
class ExchangeViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache,
) : DalvoVexPagingViewModel<ExchangeUiState>() {

    /**
     * Both run at construction. After that, each emission of `currencyChanged` reloads the whole
     * page through the same path that `retry` and `refresh` use.
     */
    init {
        observeExchangeRateCurrencyChanges()
        loadExchangePage()
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadExchangePage()
            }
        }
    }

    override fun retry() = loadExchangePage()

    override fun refresh() = loadExchangePage()

    /** 刷新当前排行，并依次拉取概览、当前公告源与上币下架。 */
    fun loadExchangePage() {
        // Before any state is published, the tab selections come from a default `ExchangeUiState`.
        val snapshot = currentData ?: ExchangeUiState(isLoading = false)
        val listingTab = snapshot.selectedListingTabKey
        val newsTab = snapshot.getSelectedNewsGroup().tab
        val rankType = snapshot.getSelectedRankTab().type

        // This runs synchronously before the coroutine starts, and `resetCount = false` keeps the
        // known total count while bumping the refresh version.
        refreshRankList(rankType, resetCount = false)
        // The spinner shows only when the page has no content, so refreshing a populated page
        // keeps the old data visible.
        update { it.copy(isLoading = !it.hasContent, errorMessage = null) }
        // The three loads run strictly in sequence, and `isLoading` is cleared only after all of
        // them return, whatever their outcome.
        launch {
            loadOverview()
            // `forceRefresh` skips the in-flight guard in `loadExchangeNews`, so a page reload
            // always refetches the selected source.
            loadExchangeNews(newsTab, forceRefresh = true)
            loadWeeklyListingDelisting(listingTab)
            update { it.copy(isLoading = false) }
        }
    }

    /** 切换公告 Tab；目标源尚未加载且未加载中时才补拉。 */
    fun selectNewsTab(index: Int) {
        val snapshot = currentData ?: return
        // This check must stay ahead of `coerceIn`, which throws `IllegalArgumentException` on the
        // empty range `0..-1`.
        if (snapshot.newsGroups.isEmpty()) return
        // Out-of-range indices are clamped; for example, index 7 with three groups becomes 2.
        val coercedIndex = index.coerceIn(snapshot.newsGroups.indices)
        val targetGroup = snapshot.newsGroups[coercedIndex]
        if (coercedIndex == snapshot.selectedNewsTabIndex) return
        update { it.copy(selectedNewsTabIndex = coercedIndex) }
        // A group that is still empty after a failed or empty load is fetched again each time it
        // is reselected.
        if (targetGroup.items.isEmpty() && !targetGroup.isLoading) {
            launch { loadExchangeNews(targetGroup.tab) }
        }
    }

    /** 切换上币 / 下架 Tab，切换后重新拉取对应数据。 */
    fun selectListingTab(index: Int) {
        val snapshot = currentData ?: return
        // A null listing payload, an index outside `tabCounts` or a blank key all return without
        // changing anything.
        val key = snapshot.weeklyListingDelisting
            ?.tabCounts
            ?.getOrNull(index)
            ?.key
            ?.takeIf { it.isNotBlank() }
            ?: return
        if (key == snapshot.selectedListingTabKey) return
        // The key is set before the fetch so the tab switches at once. A successful response may
        // later replace it with the server's non-blank `tab`.
        update { it.copy(selectedListingTabKey = key) }
        launch { loadWeeklyListingDelisting(key) }
    }

    /** 切换排行榜 Tab；列表状态按需创建。 */
    fun selectRankTab(index: Int) {
        val snapshot = currentData ?: return
        val coercedIndex = index.coerceIn(snapshot.rankTabs.indices)
        if (coercedIndex == snapshot.selectedRankTabIndex) return
        val rankTab = snapshot.rankTabs[coercedIndex]
        update { state ->
            state.copy(
                selectedRankTabIndex = coercedIndex,
                rankLists = state.rankLists.ensure(rankTab.type) {
                    createExchangeRankListState(
                        type = rankTab.type,
                        totalCount = state.rankTabs.getOrNull(coercedIndex)?.count ?: 0,
                    )
                        },
                    )
                }
            }

    /** 确保当前排行 Tab 的列表状态已创建。 */
    fun ensureSelectedRankList() {
        // Like `loadExchangePage`, this falls back to a default state when nothing has been
        // published yet.
        val snapshot = currentData ?: ExchangeUiState(isLoading = false)
        val rankTab = snapshot.getSelectedRankTab()
        update { state ->
            state.copy(
                rankLists = state.rankLists.ensure(rankTab.type) {
                    createExchangeRankListState(
                        type = rankTab.type,
                        totalCount = state.getSelectedRankTab().count,
                    )
                }
            )
        }
    }

    /** 刷新当前排行 Tab 的列表。 */
    fun refreshSelectedRankList(){
        val snapshot = currentData ?: ExchangeUiState(isLoading = false)
        // Passing false keeps `totalCount` and only increments `refreshVersion`.
        refreshRankList(snapshot.getSelectedRankTab().type,false)
    }

    /** 拉取交易所概览；成功且 status=200 才视为有效。 */
    private suspend fun loadOverview() {
        when (val result = marketRemoteDataSource.getExchangeOverview()) {
            is ApiResult.Success -> {
                val response = result.data
                val data = response.data
                // A result counts as valid only when both conditions hold. Otherwise the server's
                // `msg` is shown, or a fixed fallback literal when `msg` is blank.
                if (response.status == 200 && data != null) {
                    update { it.copy(errorMessage = null, stats = data,
                    ) }
                } else {
                    val msg = response.msg.ifBlank {
                        "\u4ea4\u6613\u6240\u6982\u89c8\u52a0\u8f7d\u5931\u8d25"
                    }
                    val error = UiText.Dynamic(msg)
                    // `hasContent` is read from the state before `stats` is emptied, so content
                    // that is already shown suppresses the page-level error.
                    update { state ->
                        state.copy(stats = emptyList(), errorMessage = if (state.hasContent) null else error)
                    }
                }
            }
            is ApiResult.Error -> {
                val error = result.error.asUiText()
                update { state ->
                    state.copy(stats = emptyList(), errorMessage = if (state.hasContent) null else error)
                }
            }
        }
    }

    /** 拉取上币 / 下架 Tab 数据；失败时仅在页面无内容时展示错误。 */
    private suspend fun loadWeeklyListingDelisting(selectedListingTabKey: String = "listing") {
        when (
            val result = marketRemoteDataSource.getExchangeWeeklyListingDelisting(
            selectedListingTabKey, 1, 20)
        ) {
            is ApiResult.Success -> {
                val data = result.data.data
                if (result.data.status == 200 && data != null) {
                    update {
                        it.copy(
                            errorMessage = null,
                            weeklyListingDelisting = data,
                            selectedListingTabKey = data.tab.ifBlank { selectedListingTabKey },)
                    }
                } else {
                    val error = UiText.Dynamic(result.data.msg.ifBlank { "\u4e0a\u5e01 / \u4e0b\u67b6\u52a0\u8f7d\u5931\u8d25" })
                    // On failure the listing payload is dropped, but the requested key stays
                    // selected so the tab strip keeps the user's choice.
                    update {
                        it.copy(
                            errorMessage = if (it.hasContent) null else error,
                            weeklyListingDelisting = null,
                            selectedListingTabKey = selectedListingTabKey
                        )
                    }
                }
            }
            is ApiResult.Error -> {
                val error = result.error.asUiText()
                update {
                    it.copy(errorMessage = if (it.hasContent) null else error,
                        weeklyListingDelisting = null,
                        selectedListingTabKey = selectedListingTabKey
                    )
                }
            }
        }
    }

    /** 拉取单个公告源首页；已在加载中时忽略重复触发。 */
    private suspend fun loadExchangeNews(tab: ExchangeNewsTab, forceRefresh: Boolean = false) {
        // Without forcing, a second trigger for a source that is already loading returns early.
        if (!forceRefresh && currentData?.newsGroupFor(tab)?.isLoading == true) return
        // Marking the group as loading before the request lets a `selectNewsTab` call made
        // meanwhile see `isLoading` and skip a duplicate fetch.
        updateNewsGroup(tab) { it.copy(isLoading = true, errorMessage = null) }
        when (
            val result = when (tab) {
                // Each source loads only its first page of 5 items.
                ExchangeNewsTab.Official -> marketRemoteDataSource.getExchangeOfficialChannels(1, 5)
                ExchangeNewsTab.Media -> marketRemoteDataSource.getExchangeMediaNews(1, 5)
                ExchangeNewsTab.Negative -> marketRemoteDataSource.getExchangeNegativeReports(1, 5)
            }
        ) {
            is ApiResult.Success -> {
                val data = result.data.data
                if (result.data.status == 200 && data != null) {
                    updateNewsGroup(tab) { it.copy(isLoading = false, data = data, errorMessage = null) }
                } else {
                    // A blank `msg` falls back to the `load_failed` string resource instead of an
                    // empty dynamic text.
                    val error = result.data.msg.ifBlank { null }?.let { UiText.Dynamic(it) }
                        ?: UiText.Resource(R.string.load_failed)
                    updateNewsGroup(tab) { it.copy(isLoading = false, errorMessage = error) }
                }
            }
            is ApiResult.Error -> {
                val error = result.error.asUiText()
                updateNewsGroup(tab) { it.copy(isLoading = false, errorMessage = error) }
            }
        }
    }

    private fun refreshRankList(type: ExchangeRankType, resetCount: Boolean) {
        update { state ->
            val current = state.rankLists.lists[type]
            // An existing list keeps its paging setup and gets `refreshVersion + 1`, for example 3
            // becoming 4. A type without a list gets a fresh state with version 0.
            val next = current?.copy(
                totalCount = if (resetCount) 0 else current.totalCount,
                refreshVersion = current.refreshVersion + 1,
            ) ?: createExchangeRankListState(type = type)
            // `lists + (type to next)` replaces the entry for this type and leaves the other types
            // untouched.
            state.copy(rankLists = state.rankLists.copy(lists = state.rankLists.lists + (type to next)))
        }
    }

    private fun createExchangeRankListState(
        type: ExchangeRankType,
        totalCount: Int = 0,
        refreshVersion: Int = 0,
    ): DalvoVexPagingListState<ExchangeListItemDto> {
        // The lambda builds a new `ExchangeRankPagingSource` each time it is called. Each source
        // reports list metadata back through `updateRankListMeta`.
        return createPagingListState(
            20,
            4,
            totalCount = totalCount,
            refreshVersion = refreshVersion,
        ) {
            ExchangeRankPagingSource(
                type = type,
                marketRemoteDataSource = marketRemoteDataSource,
                onListMetaUpdated = ::updateRankListMeta,
            )
        }
    }

    /** 用接口返回的分类计数同步 Tab 计数；接口无计数时，当前类型用兜底计数，其余保留原值。 */
    fun updateRankListMeta(type: ExchangeRankType, data: ExchangeListDto) {
        update { state ->
            val loadedCount = data.countFor(type, fallbackToTotalCount = true)
            val updatedTabs = state.rankTabs.map { tab ->
                val apiCount = data.countFor(tab.type, fallbackToTotalCount = false)
                // For example, suppose the API reports 12 for tab A and 0 for tab B while B is
                // loaded with a fallback total of 40. Then A shows 12, B shows 40, and every other
                // tab keeps its old count.
                val count = when {
                    apiCount > 0 -> apiCount
                    tab.type == type -> loadedCount
                    else -> tab.count
                }
                tab.copy(count = count)
            }
            state.copy(
                errorMessage = null,
                rankTabs = updatedTabs,
                rankLists = state.rankLists.updateTotalCount(type, loadedCount),
            )
        }
    }

    private fun updateNewsGroup(tab: ExchangeNewsTab, transform: (ExchangeNewsGroup) -> ExchangeNewsGroup) {
        // Only the group whose `tab` matches is transformed, and the order of the groups is
        // preserved.
        update { state ->
            state.copy(
                newsGroups = state.newsGroups.map { group ->
                    if (group.tab == tab) transform(group) else group
                },
            )
        }
    }

    /**
     * Each transform reads the latest published state, so consecutive updates from different
     * coroutines build on one another rather than on stale snapshots.
     */
    private fun update(transform: (ExchangeUiState) -> ExchangeUiState) {
        val snapshot = currentData ?: ExchangeUiState(isLoading = false)
        toSuccess(transform(snapshot))
    }
}
