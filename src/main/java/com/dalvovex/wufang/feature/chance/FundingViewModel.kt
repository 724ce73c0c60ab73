/*
 * Backs a funding screen with two loads: doFetchPage fetches the funding-rounds stats overview and
 * publishes it, while fetchContainerData fetches the paged round list using the current filter map
 * and sort order. Filter editing keeps a draft state, changed by the dialog, apart from an applied
 * state. applyDialogFilters and the remove and reset methods keep the param map and applied state
 * in step. Every method that changes the param map or the sort order then calls reloadContainer,
 * so the list is fetched again.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class FundingViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) : DalvoVexPageListViewModel<FundingPageData, List<FundingArticle>>() {

    /**
     * Neither fetch reads this value, so selecting another filter triggers no reload.
     */
    private val _fundingStatsFilter = MutableStateFlow(FundingStatsFilter.RECENT_FUNDING)
    val fundingStatsFilter: StateFlow<FundingStatsFilter> = _fundingStatsFilter.asStateFlow()

    private val _fundingOverview = MutableStateFlow(FundingOverviewData())
    val fundingOverview: StateFlow<FundingOverviewData> = _fundingOverview.asStateFlow()

    // 筛选弹窗
    private val _filterSubDialog = MutableStateFlow<FilterSubDialog?>(null)
    val filterSubDialog: StateFlow<FilterSubDialog?> = _filterSubDialog.asStateFlow()

    /**
     * Draft edited in the dialog; updateFilterState and resetFilters change only this draft and do
     * not fetch.
     */
    private val _fundingFilterState = MutableStateFlow(FundingFilterState())
    val fundingFilterState: StateFlow<FundingFilterState> = _fundingFilterState.asStateFlow()
    /**
     * Last committed dialog state, null until applyDialogFilters or resetFilterParams sets it.
     */
    private val _appliedFilterState = MutableStateFlow<FundingFilterState?>(null)
    val appliedFilterState: StateFlow<FundingFilterState?> = _appliedFilterState.asStateFlow()

    // 当前筛选参数
    private val _filterParams = MutableStateFlow<Map<String, String>>(emptyMap())
    val filterParams: StateFlow<Map<String, String>> = _filterParams.asStateFlow()

    // 排序参数
    private val _sortOrder = MutableStateFlow("published_time desc")
    /**
     * Sent as the "order" request parameter.
     */
    val sortOrder: StateFlow<String> = _sortOrder.asStateFlow()

    fun selectFundingStatsFilter(filter: FundingStatsFilter) {
        _fundingStatsFilter.value = filter
    }

    fun openFilterSubDialog(type: FilterSubDialog) { _filterSubDialog.value = type }
    fun dismissFilterSubDialog() { _filterSubDialog.value = null }
    fun updateFilterState(newState: FundingFilterState) { _fundingFilterState.value = newState }
    fun resetFilters() { _fundingFilterState.value = FundingFilterState() }
    /**
     * Reads the applied state, not the param map; with nothing applied it falls back to a fresh
     * default, discarding unsaved dialog edits.
     */
    fun syncFilterStateFromParams() {
        _fundingFilterState.value = _appliedFilterState.value ?: FundingFilterState()
    }
    /**
     * Replaces the whole param map with state.toFilterParams(), so keys added earlier through
     * applyFilter are dropped.
     */
    fun applyDialogFilters(state: FundingFilterState) {
        _appliedFilterState.value = state
        _filterParams.value = state.toFilterParams()
        reloadContainer()
    }

    /**
     * 应用筛选参数。
     * 传入键值对将合并到当前筛选参数中（同键会覆盖）。
     * 示例：applyFilter(mapOf("category" to "AI", "region" to "North America"))
     */
    fun applyFilter(params: Map<String, String>) {
        // Only the param map changes here; the applied dialog state is left as is. Example:
        // {region=Asia} + {region=EU, round=A} gives {region=EU, round=A}.
        _filterParams.value = _filterParams.value + params
        reloadContainer()
    }

    /**
     * 移除单个筛选参数。
     * 传入 key 将从当前筛选参数中删除对应条目。
     * 示例：removeFilter("category")
     */
    fun removeFilter(key: String) {
        _filterParams.value = _filterParams.value - key
        // Also clears the matching field in the applied state, so a later sync does not bring the
        // removed filter back into the dialog; a null applied state stays null.
        _appliedFilterState.value = _appliedFilterState.value?.let { clearFilterKeysFromState(it, listOf(key)) }
        reloadContainer()
    }

    /**
     * 批量移除筛选参数。
     * 传入 key 列表将从当前筛选参数中删除对应条目。
     * 示例：removeFilters(listOf("category", "region"))
     */
    fun removeFilters(keys: List<String>) {
        _filterParams.value = _filterParams.value - keys.toSet()
        _appliedFilterState.value = _appliedFilterState.value?.let { clearFilterKeysFromState(it, keys) }
        reloadContainer()
    }

    fun resetFilterParams() {
        _filterParams.value = emptyMap()
        // Sets a default state rather than null; syncFilterStateFromParams yields the same default
        // either way.
        _appliedFilterState.value = FundingFilterState()
        reloadContainer()
    }

    /**
     * Maps request keys back to state fields: text fields become empty, nullable selections become
     * null, and enum filters become ALL, with "category" resetting recentUpdate. Unknown keys
     * leave the state unchanged, so ["round", "foo"] clears only round.
     */
    private fun clearFilterKeysFromState(
        state: FundingFilterState,
        keys: List<String>
    ): FundingFilterState {
        var next = state
        keys.forEach { key ->
            next = when (key) {
                "amount_min" -> next.copy(amountMin = "")
                "amount_max" -> next.copy(amountMax = "")
                "valuation_min" -> next.copy(valuationMin = "")
                "valuation_max" -> next.copy(valuationMax = "")
                "round" -> next.copy(round = null)
                "investor" -> next.copy(investor = null)
                "date_start" -> next.copy(fundingDateStart = "")
                "date_end" -> next.copy(fundingDateEnd = "")
                "region" -> next.copy(region = null)
                "ecosystem" -> next.copy(ecosystem = null)
                "label" -> next.copy(label = null)
                "category" -> next.copy(recentUpdate = RecentUpdateFilter.ALL)
                "token_status" -> next.copy(tokenStatus = TokenStatusFilter.ALL)
                "operating_status" -> next.copy(operatingStatus = OperatingStatusFilter.ALL)
                else -> next
            }
        }
        return next
    }

    /** 修改排序方式，自动刷新数据。 */
    fun applySort(order: String) {
        _sortOrder.value = order
        reloadContainer()
    }

    override suspend fun doFetchPage(): FundingPageData? {
        // A null unwrap result makes the page load return null and leaves the previous overview
        // untouched.
        val dto = chanceRemoteDataSource.getFundingRoundsStats().unwrapOrError() ?: return null
        // The converted overview is published to fundingOverview before being wrapped as the page
        // data.
        return dto.toUiModel().also { _fundingOverview.value = it }.let { FundingPageData(it) }
    }

    override suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<List<FundingArticle>>? {
        // Later maps win on duplicate keys: filter params override paging params, and "order"
        // always comes from the sort order, e.g. page params {order=x} end up with
        // order=published_time desc by default.
        val params = pageParams + _filterParams.value + mapOf(
            "order" to _sortOrder.value,
        )
        val dto = chanceRemoteDataSource.getFundingRounds(params).unwrapOrNull() ?: return null
        return PageResult(
            data = dto.list?.mapIndexed { index, item -> item.toFundingArticle(index) }.orEmpty(),
            totalCount = dto.count,
        )
    }
}
