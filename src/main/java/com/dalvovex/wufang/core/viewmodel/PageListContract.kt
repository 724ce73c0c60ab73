package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import kotlinx.coroutines.flow.StateFlow

/**
 * 分页列表契约
 *
 * 分页单列表专属的能力：追页加载。
 * 继承 [PageContentContract]，获得 pageUiState / refresh / retry 等分页内容能力。
 */
interface PageListContract<T, C> : PageContentContract<T, C> {

    /** 滚动到底时追加下一页的加载状态 */
    val loadMoreState: StateFlow<LoadMoreState?>

    /** 加载更多：滚动到底时追加下一页数据 */
    fun loadMore()
}
