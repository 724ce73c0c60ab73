/*
 * Loads an overview and a range-dependent trend from DashboardRepository through the base class's
 * fetch hooks. The selected range lives in _rangeType, which fetchContentData reads. A range
 * change reloads only the trend into the existing success data.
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
class MayerMultipleViewModel @Inject constructor(
    private val repository: DashboardRepository
) : BaseDashboardDetailViewModel<DashboardDetailTrendDto>() {

    private val _rangeType = MutableStateFlow("1y")
    val rangeType: StateFlow<String> = _rangeType.asStateFlow()

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getMayerMultipleOverview()
    }

    override suspend fun fetchContentData(): DashboardDetailTrendDto? {
        return repository.getMayerMultipleTrend(_rangeType.value).unwrapResultOrError()
    }

    fun updateRangeType(newRangeType: String) {
        if (_rangeType.value == newRangeType) return
        // The range is stored before the state check, so a later full load also uses it even when
        // no reload happens here.
        _rangeType.value = newRangeType

        val currentState = uiState.value
        // Only a loaded screen is patched; in any other state the new range is just stored.
        val currentSuccess = currentState as? UiState.Success<DashboardPageUiData<DashboardDetailTrendDto>> ?: return
        launchWithOverlayLoading {
            val result = repository.getMayerMultipleTrend(newRangeType)
            // A null result ends the block before toSuccess, so the old trend is not replaced.
            val trend = result.unwrapResultOrError() ?: return@launchWithOverlayLoading
            toSuccess(currentSuccess.data.copy(content = trend))
        }
    }
}
