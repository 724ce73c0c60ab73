/*
 * Supplies the tab list for the follow page. doFetchPage asks UserRepository for tabs and turns a
 * successful reply into FollowTab entries; otherwise it uses five fixed tabs with zero counts. It
 * publishes the result through followTabs and also returns it.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.domain.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 我的关注 Tab 页面 ViewModel（继承 DalvoVexPageContentViewModel）
 * 页面级职责：仅管理 Tab 列表。列表数据由各 Tab Content 内独立管理。
 */
class FollowViewModel @Inject constructor(
    private val userRepository: UserRepository
) : DalvoVexPageContentViewModel<List<FollowTab>, Unit>() {

    /**
     * Nothing is loaded at container level, since the container type is Unit.
     */
    override suspend fun doFetchContainer() = Unit

    /** 动态 Tab 列表，初始为空，加载后更新；API 失败时使用默认 Tab */
    private val _followTabs = MutableStateFlow<List<FollowTab>>(emptyList())
    val followTabs: StateFlow<List<FollowTab>> = _followTabs.asStateFlow()

    override suspend fun doFetchPage(): List<FollowTab> {
        // 默认 Tab
        val defaultTabs = listOf(
            FollowTab(type = "kol", label = "KOL", count = 0),
            FollowTab(type = "wallet", label = "钱包", count = 0),
            FollowTab(type = "project", label = "项目", count = 0),
            FollowTab(type = "organization", label = "机构", count = 0),
            FollowTab(type = "person", label = "人物", count = 0)
        )
        // 尝试从 API 获取
        val apiResult = userRepository.getFollowTabs()
        // Any non-Success result falls back to the defaults, but a successful empty reply stays
        // empty. Example: a reply with keys all and kol, where kol has a null count, gives one
        // tab: kol with count 0.
        val tabs = if (apiResult is ApiResult.Success) {
            apiResult.data
                .filter { it.key != "all" }
                .map { FollowTab(type = it.key, label = it.label, count = it.count ?: 0) }
        } else {
            defaultTabs
        }
        // Set before returning, so followTabs holds the same list that is returned.
        _followTabs.value = tabs
        return tabs
    }
}
