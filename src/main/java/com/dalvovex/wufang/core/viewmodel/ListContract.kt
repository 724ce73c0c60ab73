package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 通用列表页面 ViewModel 契约
 *
 * 约束列表页面必须具备的核心能力。
 *
 * 层级关系：
 * ```
 * ListContract                   ← 单列表（刷新 + 重试 + 追页）
 * PageContentContract            ← 分页内容（刷新 + 重试，无加载指示器）
 *   └─ PageListContract          ← 分页列表（PageContentContract + 追页加载指示器）
 * ```
 */
interface ListContract<L> {

    /** 列表请求状态（Loading / Success / Error） */
    val listUiState: StateFlow<UiState<L>>

    /** 是否正在刷新（用于控制下拉刷新指示器） */
    val isRefreshing: StateFlow<Boolean>

    /** 滚动到底部时追加下一页的加载状态 */
    val loadMoreState: StateFlow<LoadMoreState?>

    /** 刷新列表 */
    fun refresh()

    /** 重试初始加载 */
    fun retryList()

    /** 加载更多：滚动到底时追加下一页数据 */
    fun loadMore()

    /**
     * 判断列表是否为空
     *
     * @param data 已加载的列表数据
     * @return true 表示空列表；false 表示有数据
     */
    fun isEmpty(data: L): Boolean
}
