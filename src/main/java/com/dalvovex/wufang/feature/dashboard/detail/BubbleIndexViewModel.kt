/*
 * Bubble index detail screen: it supplies the repository calls for the shared overview and for a
 * trend chart keyed by a range string that starts at "1y". Changing the range after a successful
 * load refetches only the trend under the overlay spinner.
 */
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

@HiltViewModel
class BubbleIndexViewModel @Inject constructor(
    private val repository: DashboardRepository
) : BaseDashboardDetailViewModel<DashboardDetailTrendDto>() {

    // 独有的图表快捷按钮选项状态，默认 "1y"
    private val _rangeType = MutableStateFlow("1y")
    val rangeType: StateFlow<String> = _rangeType.asStateFlow()

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getBubbleIndexOverview()
    }

    override suspend fun fetchContentData(): DashboardDetailTrendDto? {
        // Because the range is read here, a full reload after updateRangeType fetches the trend
        // for the newly selected range.
        val range = _rangeType.value
        return repository.getBubbleIndexTrend(range).unwrapResultOrError()
    }

    /**
     * 【独家交互】切换图表时间维度
     */
    fun updateRangeType(newRangeType: String) {
        if (_rangeType.value == newRangeType) return
        _rangeType.value = newRangeType

        // 只有在当前主页面已经拉取好了 Overview 数据后，才允许独立拉取新的 Trend 数据
        val currentState = uiState.value
        // Before the first success the range is only stored, and the next doLoad picks it up
        // through fetchContentData.
        if (currentState is UiState.Success) {
            launchWithOverlayLoading {
                val newTrend = repository.getBubbleIndexTrend(newRangeType).unwrapResultOrError()
                if (newTrend != null) {
                    // This copies the state captured before the request, so the overview comes
                    // from that snapshot. A null trend leaves the screen unchanged.
                    toSuccess(currentState.data.copy(content = newTrend))
                }
            }
        }
    }
}
