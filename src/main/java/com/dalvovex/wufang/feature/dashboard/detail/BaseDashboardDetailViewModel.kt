/*
 * Base class for dashboard detail screens. doLoad runs the subclass's overview fetch and content
 * fetch in parallel, then publishes both through toSuccess as one DashboardPageUiData, turning
 * null overview fields into empty strings and lists. After that first load, subclasses replace
 * only the content or only the overview with the update helpers, which build on currentData.
 * Follow-up requests go through launchWithOverlayLoading, so isOverlayLoading tracks them apart
 * from the main load state.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 看板详情页的基础 ViewModel。
 * 封装了三大通用逻辑：
 * 1. 并发加载/解包头部固定信息（Overview）
 * 2. 独立控制的浮层 Loading 状态
 * 3. 更新内部 Content 状态的方法
 * @param TContent 各个看板独有的核心图表数据模型
 */
abstract class BaseDashboardDetailViewModel<TContent : Any> : DalvoVexBaseLoadViewModel<DashboardPageUiData<TContent>>() {

    /**
     * 浮层 Loading 状态流
     */
    val isOverlayLoading = MutableStateFlow(false)

    /**
     * 留给子类去实现：告诉父类我是怎么去请求头部 Overview 的
     */
    abstract suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto>

    /**
     * 留给子类去实现：告诉父类我是怎么去请求属于我自己的核心图表数据的
     */
    abstract suspend fun fetchContentData(): TContent?

    /**
     * 【核心 1】重写基类的加载钩子，并发拉取固定信息和内容，拼装为 UI 数据
     */
    override suspend fun doLoad() {
        // coroutineScope ties both requests to doLoad. If either fetch throws, the other is
        // cancelled and the exception leaves doLoad, and doLoad does not return until both
        // children finish.
        coroutineScope {
            // 并发请求
            val overviewDeferred = async { fetchOverview() }
            val contentDeferred = async { fetchContentData() }

            // A null unwrap returns without calling toSuccess. The scope still waits for the
            // content request to complete before doLoad ends.
            val overviewResult = overviewDeferred.await().unwrapResultOrError() ?: return@coroutineScope
            // Content is required as well: a null fetchContentData result also skips toSuccess, so
            // no overview is published without its chart data.
            val contentData = contentDeferred.await() ?: return@coroutineScope

            toSuccess(
                DashboardPageUiData(
                    overview = DashboardOverviewUiData(
                        title = overviewResult.title ?: "",
                        subtitle = overviewResult.subtitle ?: "",
                        tags = overviewResult.tag ?: emptyList(),
                        cards = overviewResult.cards ?: emptyList(),
                        zones = overviewResult.zones ?: emptyList(),
                        symbol = overviewResult.symbol,
                        tabs = overviewResult.tab ?: emptyList(),
                        logo = overviewResult.logo
                    ),
                    content = contentData
                )
            )
        }
    }

    /**
     * 【核心 2】在独立协程中执行联动的网络请求，执行期间打开浮层 Loading，结束后关闭。
     */
    protected fun launchWithOverlayLoading(block: suspend CoroutineScope.() -> Unit) {
        // This is launched in viewModelScope, so it is cancelled when the ViewModel is cleared and
        // runs apart from doLoad and its load state.
        viewModelScope.launch {
            isOverlayLoading.value = true
            try {
                block()
            } finally {
                isOverlayLoading.value = false // 确保网络报错或取消时也能正确关闭转圈
            }
        }
    }

    /**
     * 【核心 3】只更新当前 [DashboardPageUiData] 中的 content
     */
    protected fun updateContentData(newContent: TContent) {
        // Before any successful load, currentData is null and the new content is dropped, because
        // there is no overview to pair it with.
        val currentData = currentData ?: return
        toSuccess(currentData.copy(content = newContent))
    }

    /**
     * 支持子类在需要时更新头部 Overview
     */
    protected fun updateOverviewData(overviewResult: DashboardDetailOverviewDto) {
        val currentData = currentData ?: return
        toSuccess(
            currentData.copy(
                overview = DashboardOverviewUiData(
                    title = overviewResult.title ?: "",
                    subtitle = overviewResult.subtitle ?: "",
                    tags = overviewResult.tag ?: emptyList(),
                    cards = overviewResult.cards ?: emptyList(),
                    zones = overviewResult.zones ?: emptyList(),
                    symbol = overviewResult.symbol,
                    tabs = overviewResult.tab ?: emptyList(),
                    logo = overviewResult.logo
                )
            )
        )
    }
}
