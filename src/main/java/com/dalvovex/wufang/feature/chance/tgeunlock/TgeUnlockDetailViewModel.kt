/*
 * Builds a TGE unlock screen from ChanceRemoteDataSource: an overview summary plus a paged list of
 * unlock items. Tab, sort field and sort direction are held in private state flows and exposed
 * read-only. Changing any of them calls reloadContainer. fetchContainerData then reads their
 * current values to build the tab key and order string for each page request. doFetchPage maps the
 * overview response into TgeUnlockOverviewData, falling back to "$0" texts and zero counts
 * wherever fields are missing.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TgeUnlockDetailViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) : DalvoVexPageListViewModel<TgeUnlockOverviewData, List<TgeUnlockDetailItem>>() {

    private val _tabFilter = MutableStateFlow(TgeTabType.UPCOMING)
    val tabFilter: StateFlow<TgeTabType> = _tabFilter.asStateFlow()
    private val _sortType = MutableStateFlow(TgeSortType.DATE)
    val sortType: StateFlow<TgeSortType> = _sortType.asStateFlow()
    private val _sortAsc = MutableStateFlow(true)
    val sortAsc: StateFlow<Boolean> = _sortAsc.asStateFlow()

    /**
     * Picking the tab that is already active does nothing, so it triggers no reload.
     */
    fun selectTab(tab: TgeTabType) {
        if (_tabFilter.value != tab) {
            _tabFilter.value = tab
            reloadContainer()
        }
    }

    /**
     * Picking the current sort again flips its direction. A new sort starts ascending for DATE and
     * descending for MCAP or PCT. Either way, the list is reloaded.
     */
    fun selectSort(sort: TgeSortType) {
        if (_sortType.value == sort) {
            _sortAsc.value = !_sortAsc.value
        } else {
            _sortType.value = sort
            _sortAsc.value = sort == TgeSortType.DATE
        }
        reloadContainer()
    }

    override suspend fun doFetchPage(): TgeUnlockOverviewData? {
        return chanceRemoteDataSource.getTgeUnlockOverview().unwrapOrError()?.let { dto ->
            val mcapStr = dto.heroCard?.value ?: "$0"
            val badgeStr = dto.heroCard?.badge ?: ""
            // The first run of digits in the badge becomes the project count, so "12 projects"
            // gives 12. A badge with no digits gives 0.
            val totalProjects = Regex("\\d+").find(badgeStr)?.value?.toIntOrNull() ?: 0

            var sevenDaysText = "$0"
            var maxSingleText = "$0"
            var apiUpcomingCount = 0
            // Unknown card keys are ignored. upcoming_count accepts a number or a numeric string,
            // and any other value counts as 0.
            dto.summaryCards?.forEach { card ->
                when (card.key) {
                    "next_7d_unlock" -> sevenDaysText = card.value?.toString() ?: "$0"
                    "largest_single" -> maxSingleText = card.value?.toString() ?: "$0"
                    "upcoming_count" -> apiUpcomingCount = when (val v = card.value) {
                        is Number -> v.toInt()
                        is String -> v.toIntOrNull() ?: 0
                        else -> 0
                    }
                }
            }

            // summary_cards 的 upcoming_count 优先，为 0 时才用 tabs 的 upcoming
            var upcoming = apiUpcomingCount
            var released = 0
            var all = 0
            // Because the upcoming tab count is used only while upcoming is still 0, a summary
            // count of 5 wins over a tab count of 9.
            dto.tabs?.forEach { tab ->
                when (tab.key) {
                    "upcoming" -> if (upcoming == 0) upcoming = tab.count ?: 0
                    "released" -> released = tab.count ?: 0
                    "all" -> all = tab.count ?: 0
                }
            }

            TgeUnlockOverviewData(
                total30dMcapText = mcapStr,
                total30dProjectCount = totalProjects,
                sevenDaysMcapText = sevenDaysText,
                maxSingleMcapText = maxSingleText,
                upcomingCount = upcoming,
                pastCount = released,
                allCount = all
            )
        }
    }

    override suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<List<TgeUnlockDetailItem>>? {
        val tabKey = when (_tabFilter.value) {
            TgeTabType.UPCOMING -> "upcoming"
            TgeTabType.PAST -> "released"
            TgeTabType.ALL -> "all"
        }
        val sortField = when (_sortType.value) {
            TgeSortType.DATE -> "unlock_date"
            TgeSortType.MCAP -> "unlock_value"
            TgeSortType.PCT -> "unlock_percent"
        }
        val order = if (_sortAsc.value) "asc" else "desc"
        // MCAP sorted descending, for example, yields "unlock_value desc".
        val orderStr = "$sortField $order"
        // A page or page_size param that is missing or not numeric falls back to page 1 and size
        // 20.
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 20
        return chanceRemoteDataSource.getTgeUnlockList(tabKey, orderStr, page = page, pageSize = pageSize).unwrapOrNull()?.let { listDto ->
            val items = listDto.list?.map { it.asExternalModel() } ?: emptyList()
            // When the response carries no count, the number of items on this page is used as the
            // total.
            PageResult(data = items, totalCount = listDto.count ?: items.size)
        }
    }
}
