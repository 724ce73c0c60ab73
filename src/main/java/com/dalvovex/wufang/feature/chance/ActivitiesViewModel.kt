/*
 * Drives the activities screen, which has a header page with the hot-rank title and list, and a
 * paged activity list narrowed by three filter groups. Filter groups load once at construction,
 * and each starts on its first option. Selecting an option updates its group and reloads the paged
 * container, whose fetch reads the current selections. The compact-view flag is read from and
 * written to user preferences. doFetchPage and fetchContainerData are hooks that the base list
 * view model calls.
 */
package com.dalvovex.wufang.feature.chance

import androidx.lifecycle.viewModelScope

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ActivitiesViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
    private val userPreferencesDataSource: UserPreferencesDataSource
) : DalvoVexPageListViewModel<ActivitiesPageData, List<ActivityItem>>() {

    /**
     * Reads true until preferences emit. It keeps the upstream subscription for 5000 ms after the
     * last collector leaves, so a brief resubscription does not restart it.
     */
    val isCompactView: StateFlow<Boolean> = userPreferencesDataSource.userPreferences
        .map { it.activitiesCompactView }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = true
        )

    private val _filterGroups = MutableStateFlow<List<ActivityFilterGroup>>(emptyList())
    val filterGroups: StateFlow<List<ActivityFilterGroup>> = _filterGroups.asStateFlow()

    init {
        loadFilters()
    }

    fun setCompactView(isCompact: Boolean) {
        launch { userPreferencesDataSource.setActivitiesCompactView(isCompact) }
    }

    private fun loadFilters() {
        launch {
            when (val result = chanceRemoteDataSource.getActivityFilters()) {
                is ApiResult.Success -> {
                    // A success with a null payload leaves the groups empty, so fetchContainerData
                    // then sends neither category nor status.
                    val data = result.data.data ?: return@launch
                    // Each selectedKey defaults to its first option's key. If that list is null or
                    // empty, it defaults to an empty string, which fetchContainerData treats as no
                    // filter.
                    _filterGroups.value = listOf(
                        ActivityFilterGroup(
                            type = "category",
                            label = UiText.Resource(R.string.common_category),
                            options = data.category?.map { it.toFilterOption() } ?: emptyList(),
                            selectedKey = data.category?.firstOrNull()?.key ?: ""
                        ),
                        ActivityFilterGroup(
                            type = "status",
                            label = UiText.Resource(R.string.common_status),
                            options = data.status?.map { it.toFilterOption() } ?: emptyList(),
                            selectedKey = data.status?.firstOrNull()?.key ?: ""
                        ),
                        ActivityFilterGroup(
                            type = "time",
                            label = UiText.Resource(R.string.common_time),
                            options = data.time?.map { it.toFilterOption() } ?: emptyList(),
                            selectedKey = data.time?.firstOrNull()?.key ?: ""
                        )
                    )
                }
                is ApiResult.Error -> { /* silently fail */ }
            }
        }
    }

    fun onFilterSelect(type: String, key: String) {
        // Only the group whose type matches is changed. An unknown type changes nothing but still
        // triggers a reload.
        _filterGroups.value = _filterGroups.value.map { group ->
            if (group.type == type) group.copy(selectedKey = key) else group
        }
        reloadContainer()
    }

    /**
     * 获取热门榜（标题 + 榜单），无数据时返回默认标题和空榜单
     */
    override suspend fun doFetchPage(): ActivitiesPageData {
        val hotResult = chanceRemoteDataSource.getActivityHotRank()
        return when (hotResult) {
            is ApiResult.Success -> {
                // A success with a null payload still yields the default title and an empty list,
                // just like the non-success branch.
                val d = hotResult.data.data
                ActivitiesPageData(
                    hotRankTitle = if (d != null) UiText.Dynamic(d.title)
                        else UiText.Resource(R.string.activities_hot_rank_title),
                    hotRankList = d?.list?.map { it.toDomainModel() } ?: emptyList()
                )
            }
            else -> ActivitiesPageData(
                hotRankTitle = UiText.Resource(R.string.activities_hot_rank_title),
                hotRankList = emptyList()
            )
        }
    }

    /**
     * 按当前选中的分类与状态分页加载活动列表
     */
    override suspend fun fetchContainerData(pageParams: Map<String, String>): PageResult<List<ActivityItem>>? {
        val groups = _filterGroups.value
        // Only category and status are passed to getActivityList, and the time group's selection
        // is not sent. Empty keys become null.
        val categoryKey = groups.find { it.type == "category" }?.selectedKey?.takeIf { it.isNotEmpty() }
        val statusKey = groups.find { it.type == "status" }?.selectedKey?.takeIf { it.isNotEmpty() }

        // Missing or non-numeric page params fall back to page 1 and page size 20, so {"page":
        // "x"} requests page 1. A failed call makes this return null to the base class.
        val listResult = chanceRemoteDataSource.getActivityList(
            category = categoryKey,
            status = statusKey,
            page = pageParams["page"]?.toIntOrNull() ?: 1,
            pageSize = pageParams["page_size"]?.toIntOrNull() ?: 20
        ).unwrapOrNull() ?: return null

        // A null list becomes an empty page, while count is passed through unchanged as
        // totalCount.
        return PageResult(
            data = listResult.list?.map { it.toActivityItem() } ?: emptyList(),
            totalCount = listResult.count
        )
    }
}
