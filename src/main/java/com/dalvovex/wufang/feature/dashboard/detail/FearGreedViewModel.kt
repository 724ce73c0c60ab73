package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 恐慌贪婪详情 ViewModel。
 *
 * - `rangeType` 归属详情内容层状态，而非顶层 Dashboard 状态；
 * - 修改 rangeType 只重拉 trend，并通过 `copy(trend = dto)` 做最小局部更新；
 * - trend 切换使用覆盖式 loading，保留现有 chart 内容。
 *
 * @param repository Dashboard 仓库（通过 Hilt 注入）。
 */
@HiltViewModel
class FearGreedViewModel @Inject constructor(
    private val repository: DashboardRepository,
) : BaseDashboardDetailViewModel<DashboardDetailTrendDto>() {

    /**
     * Initial range used by the first content fetch.
     */
    private val _rangeType = MutableStateFlow("1y")
    val rangeType: StateFlow<String> = _rangeType.asStateFlow()

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getFearGreedOverview()
    }

    /** 代理首屏 content 拉取，并总是使用当前 rangeType（由 rangeType StateFlow 驱动）。 */
    override suspend fun fetchContentData(): DashboardDetailTrendDto? {
        // 用当前 rangeType 初始化趋势折线
        val result = repository.getFearGreedTrend(_rangeType.value)
        return result.unwrapResultOrError()
    }

    /**
     * 更新趋势时间范围（只重绘局部折线图，不改动概览状态）。
     *
     * 切换语义：
     * 1. 状态未变则直接返回；
     * 2. `rangeType` 更新后，若当前为成功态则立即触发新的 trend 拉取；
     * 3. 仅覆盖 trend 字段。
     */
    fun updateRangeType(newRangeType: String) {
        // Re-selecting the current range is a no-op, so it never triggers a duplicate trend
        // request.
        if (_rangeType.value == newRangeType) return
        _rangeType.value = newRangeType

        // Outside the success state only the range is stored and no request is made; the next
        // fetchContentData call reads it from _rangeType.
        val successState = uiState.value as? UiState.Success ?: return
        launchWithOverlayLoading {
            val result = repository.getFearGreedTrend(newRangeType)
            // A null trend skips toSuccess, so the chart keeps its previous data.
            val trend = result.unwrapResultOrError() ?: return@launchWithOverlayLoading
            // trend 只更新“详情内容层”，保持 overview 不变。
            toSuccess(successState.data.copy(content = trend))
        }
    }
}
