/*
 * Backs the project unlock page for the projectId read from saved state. doFetchPage loads the
 * overview detail, and fetchContainerData loads the whole unlock list and filters it locally by
 * the tab and two flags held in _filterState. Each tab or filter change writes that state first
 * and then calls reloadContainer, so the list is fetched and filtered again.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockItemDto
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 项目解锁数据页 ViewModel
 *
 * - 使用 DalvoVexPageListViewModel 作为基类
 * - 支持 Tab 切换（全部/待解锁/已完成）+ Filter（仅看Cliff/仅看大额）
 *
 * 参数：
 * - projectId：项目 ID（必需）
 */
class ProjectUnlockViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) : DalvoVexPageListViewModel<ProjectUnlockOverview, List<ProjectUnlockItem>>() {

    /** 项目 ID */
    val projectId: String = checkNotNull(savedStateHandle["projectId"])

    /**
     * Holds the tab and both flags; fetchContainerData reads its current value at fetch time, so
     * every change goes through this flow.
     */
    private val _filterState = MutableStateFlow(ProjectUnlockFilterState())
    /** 筛选状态（供 UI 读取） */
    val filterState: StateFlow<ProjectUnlockFilterState> = _filterState.asStateFlow()

    /** Tab 切换（与当前 Tab 相同时忽略，否则重新加载） */
    fun selectTab(tab: ProjectUnlockTab) {
        // Picking the tab already shown returns here without a reload.
        if (_filterState.value.selectedTab == tab) return
        _filterState.value = _filterState.value.copy(selectedTab = tab)
        // Runs after the state write so any fetch it starts filters with the new tab.
        reloadContainer()
    }

    /** 切换"仅看 Cliff" */
    fun toggleOnlyCliff() {
        _filterState.value = _filterState.value.copy(onlyCliff = !_filterState.value.onlyCliff)
        reloadContainer()
    }

    /** 切换"仅看大额" */
    fun toggleOnlyLarge() {
        _filterState.value = _filterState.value.copy(onlyLarge = !_filterState.value.onlyLarge)
        reloadContainer()
    }

    // ── refresh: 项目解锁详情 ──

    override suspend fun doFetchPage(): ProjectUnlockOverview? {
        // A null from unwrapping gives null; otherwise the DTO is mapped to ProjectUnlockOverview.
        return chanceRemoteDataSource
            .getProjectUnlockDetail(projectId = projectId)
            .unwrapOrError<ProjectUnlockDetailDto>()
            ?.asExternalModel()
    }

    // ── list: 解锁列表（支持 Tab 过滤）──

    override suspend fun fetchContainerData(
        pageParams: Map<String, String>,
    ): PageResult<List<ProjectUnlockItem>>? {
        // Only projectId is sent, so the tab and flags are applied locally below; a failed unwrap
        // returns null before any filtering.
        val remoteList = chanceRemoteDataSource
            .getProjectUnlockList(projectId = projectId)
            .unwrapOrNull<List<ProjectUnlockItemDto>>()
            ?: return null

        val allItems = remoteList.map { it.asExternalModel() }
        val filter = _filterState.value

        val filteredItems = allItems.filter { item ->
            // Tab 过滤
            val tabMatches = when (filter.selectedTab) {
                ProjectUnlockTab.ALL -> true
                ProjectUnlockTab.UPCOMING -> item.isUpcoming
                ProjectUnlockTab.DONE -> !item.isUpcoming
            }

            // Cliff 过滤
            val cliffMatches = !filter.onlyCliff || item.isCliff

            // 大额过滤
            val largeMatches = !filter.onlyLarge || item.large

            // An item is kept only when all three checks pass: with tab DONE and onlyCliff on, a
            // past item with isCliff true stays and one with isCliff false is dropped.
            tabMatches && cliffMatches && largeMatches
        }

        // totalCount is the size after filtering, so it shrinks as the filters narrow the list.
        return PageResult(
            data = filteredItems,
            totalCount = filteredItems.size,
        )
    }
}
