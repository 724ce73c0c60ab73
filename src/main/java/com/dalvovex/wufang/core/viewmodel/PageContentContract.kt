package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.data.bean.UiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 分页内容契约
 *
 * 一个分页数据（[pageUiState]）+ 一个容器数据（[containerUiState]）。
 *
 * 继承体系：
 * ```
 * PageContentContract          ← 顶层，分页内容公共契约
 *   └─ PageListContract        ← 子层，额外约束追页加载（loadMore / loadMoreState）
 * ```
 */
interface PageContentContract<T, C> {

    /** 容器数据请求状态 */
    val containerUiState: StateFlow<UiState<C>>

    /** 分页数据请求状态 */
    val pageUiState: StateFlow<UiState<T>>

    // ═══════════════════════════════════════════════════════════
    // 下拉刷新
    // ═══════════════════════════════════════════════════════════

    /** 是否正在下拉刷新 */
    val isRefreshing: StateFlow<Boolean>

    /** 刷新：下拉刷新的入口 */
    fun refresh()

    // ═══════════════════════════════════════════════════════════
    // 重试
    // ═══════════════════════════════════════════════════════════

    /** 重试分页请求 */
    fun retryPage()

    /** 重试容器请求 */
    fun retryContainer()

    // ═══════════════════════════════════════════════════════════
    // 空数据判定
    // ═══════════════════════════════════════════════════════════

    /**
     * 判断容器数据是否为空
     *
     * @param data 容器数据
     * @return true 表示容器为空；false 表示有数据
     */
    fun isContainerEmpty(data: C): Boolean
}
