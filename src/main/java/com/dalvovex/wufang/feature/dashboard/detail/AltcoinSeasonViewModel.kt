/*
 * Gives the base detail view model its overview and trend requests for the altcoin season screen
 * and keeps the selected time range in a state flow. Switching range after a successful load
 * refetches only the trend and copies it into the current page data under an overlay loading.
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

/**
 * 山寨季指数详情 ViewModel
 *
 * - content（趋势图 + metrics）按 rangeType 拉取，切换 rangeType 时以浮层 Loading 重新拉取。
 */
@HiltViewModel
class AltcoinSeasonViewModel @Inject constructor(
    private val repository: DashboardRepository
) : BaseDashboardDetailViewModel<DashboardDetailTrendDto>() {

    /**
     * Starts at "1y" and is read at call time by fetchContentData, so later full reloads use the
     * latest range.
     */
    private val _rangeType = MutableStateFlow("1y")
    val rangeType: StateFlow<String> = _rangeType.asStateFlow()

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> =
        repository.getAltcoinSeasonOverview()

    override suspend fun fetchContentData(): DashboardDetailTrendDto? {
        return repository.getAltcoinSeasonTrend(_rangeType.value).unwrapResultOrError()
    }

    /** 切换 tab：更新 rangeType，已有数据时重新拉取 content（浮层 Loading） */
    fun updateRangeType(newRangeType: String) {
        // Reselecting the current range sends no request.
        if (_rangeType.value == newRangeType) return
        _rangeType.value = newRangeType
        val currentState = uiState.value as? UiState.Success<DashboardPageUiData<DashboardDetailTrendDto>>
        // Without a success state there is no page to patch, so the stored range takes effect only
        // on the next load.
        if (currentState != null) {
            launchWithOverlayLoading {
                repository.getAltcoinSeasonTrend(newRangeType).unwrapResultOrError()
                    ?.let { toSuccess(currentState.data.copy(content = it)) }
            }
        }
    }
}
