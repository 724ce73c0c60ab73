/*
 * Backs the options OI ratio detail page. The symbol starts from the "tokenType" saved-state
 * argument, or BTC when it is absent, and the range starts at "7d". fetchOverview and
 * fetchContentData override the base class hooks, and both read the current selection.
 * switchSymbol sets a new symbol and reruns doLoad under the overlay loader. updateRangeTypeData
 * refetches only the history for the new range and leaves the overview alone.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.domain.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OptionsOIDetailViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle,
) : BaseDashboardDetailViewModel<DashboardDetailTrendDto>() {

    var selectedSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set

    var selectedRangeType by mutableStateOf("7d")
        private set

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> =
        repository.getOptionsOIRatioDetail(selectedSymbol)

    override suspend fun fetchContentData(): DashboardDetailTrendDto? =
        repository.getOptionsOIRatioHistory(selectedSymbol, selectedRangeType).unwrapResultOrError()

    fun switchSymbol(symbol: String) {
        // An unchanged symbol returns early, so selecting the current symbol again starts no load.
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        launchWithOverlayLoading { doLoad() }
    }

    fun updateRangeTypeData(rangeType: String) {
        if (rangeType == selectedRangeType) return
        selectedRangeType = rangeType
        launchWithOverlayLoading {
            // A null history result skips updateContentData, so the chart keeps the previous
            // range's data while selectedRangeType already shows the new one.
            repository.getOptionsOIRatioHistory(selectedSymbol, rangeType).unwrapResultOrError()?.let {
                updateContentData(it)
            }
        }
    }
}
