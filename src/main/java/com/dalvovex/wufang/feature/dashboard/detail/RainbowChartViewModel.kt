/*
 * Backs the rainbow chart detail screen. The overview comes from the repository's rainbow chart
 * overview call. Trend content is fetched for the range held in _rangeType, which starts at "1y"
 * and is changed through updateRangeType.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.ui.graphics.Color

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.domain.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RainbowChartViewModel @Inject constructor(
    private val repository: DashboardRepository
) : BaseDashboardDetailViewModel<DashboardDetailTrendDto>() {
    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> = repository.getRainbowChartOverview()

    /**
     * Fixed palette of nine colours, exposed for callers to draw the chart with.
     */
    val rainbowColors = listOf(
        Color(0xFFFF3B5C), Color(0xFFFF6B1A), Color(0xFFF5A524),
        Color(0xFFF7E358), Color(0xFF10E090), Color(0xFF00B578),
        Color(0xFF00E5FF), Color(0xFF3D7BFF), Color(0xFF7C3AED)
    )

    private val _rangeType = MutableStateFlow("1y")
    val rangeType: StateFlow<String> = _rangeType.asStateFlow()

    override suspend fun fetchContentData(): DashboardDetailTrendDto? {
        // Reads the range at call time, so updateRangeType must store the new value before the
        // fetch runs.
        return repository.getRainbowChartTrend(_rangeType.value).unwrapResultOrError()
    }

    fun updateRangeType(newRangeType: String) {
        // Choosing the range that is already selected returns early, so no duplicate request or
        // loading overlay is started.
        if (_rangeType.value == newRangeType) return
        _rangeType.value = newRangeType
        launchWithOverlayLoading {
            // A null fetch result leaves the existing content unchanged.
            fetchContentData()?.let { updateContentData(it) }
        }
    }
}
