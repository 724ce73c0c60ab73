/*
 * Holds the selected symbol and range as state flows and builds the premium detail content from
 * the repository. A full content load requests the trend for the current selection and, while no
 * symbol list is cached, also requests the symbol list in parallel. Changing the symbol or range
 * requests only the trend again and swaps it into the existing content.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GrayscalePremiumViewModel @Inject constructor(
    private val repository: DashboardRepository
) : BaseDashboardDetailViewModel<GrayscalePremiumUiContent>() {

    // 状态管理
    private val _symbol = MutableStateFlow("BTC") // 默认 BTC
    val symbol: StateFlow<String> = _symbol.asStateFlow()

    private val _rangeType = MutableStateFlow("1y")
    val rangeType: StateFlow<String> = _rangeType.asStateFlow()

    /**
     * Stays null after a failed symbol request, so the next full content load requests the list
     * again.
     */
    private var cachedSymbols: List<SymbolItemDto>? = null

    // 1. 数据请求 - 容器类型明确 (SymbolItemDto)
    override suspend fun fetchContentData(): GrayscalePremiumUiContent? {
        // coroutineScope makes both async requests finish before this returns.
        return kotlinx.coroutines.coroutineScope {
            // 并行请求: 1. 币种列表 / 2. 趋势数据
            val symbolsDeferred = if (cachedSymbols == null) async { repository.getSymbols() } else null

            // 初始加载默认拉取数据，因为状态流已经初始化了默认值
            val trendDeferred = async {
                repository.getGrayscalePremiumTrend(
                    symbol = _symbol.value,
                    rangeType = _rangeType.value,
                    marginType = "usd"
                )
            }

            if (symbolsDeferred != null) {
                // A failed result stores null rather than an empty list, which keeps the retry on
                // the next load.
                cachedSymbols = (symbolsDeferred.await() as? ApiResult.Success)?.data
            }

            // The trend alone decides success: a failed symbol list still yields content, with an
            // empty list.
            val trendResult = trendDeferred.await()

            // 如果趋势数据失败，整体返回 null
            val trendData = (trendResult as? ApiResult.Success)?.data ?: return@coroutineScope null

            GrayscalePremiumUiContent(
                trendData = trendData,
                symbols = cachedSymbols ?: emptyList()
            )
        }
    }

    // 交互更新：切换币种
    fun updateSymbol(newSymbol: String) {
        // Selecting the value already held returns early, so no request is sent.
        if (_symbol.value == newSymbol) return
        _symbol.value = newSymbol
        fetchAndUpdateContent()
    }

    // 交互更新：切换周期
    fun updateRangeType(newRangeType: String) {
        if (_rangeType.value == newRangeType) return
        _rangeType.value = newRangeType
        fetchAndUpdateContent()
    }

    private fun fetchAndUpdateContent() {
        // A failed trend request returns early, leaving the content already shown unchanged.
        launchWithOverlayLoading {
            val res = repository.getGrayscalePremiumTrend(
                symbol = _symbol.value,
                rangeType = _rangeType.value,
                marginType = "usd"
            )
            val newData = (res as? ApiResult.Success)?.data ?: return@launchWithOverlayLoading
            val currentData = this@GrayscalePremiumViewModel.currentData

            if (currentData != null) {
                // Only the current content's trend data is replaced, so the symbol list stays.
                val currentContent = currentData.content
                updateContentData(currentContent.copy(trendData = newData))
            } else {
                // With no content yet, the cached symbols are used, or an empty list if none are
                // cached.
                updateContentData(GrayscalePremiumUiContent(trendData = newData, symbols = cachedSymbols ?: emptyList()))
            }
        }
    }

    // 2. 接口请求
    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getGrayscalePremiumOverview()
    }
}
