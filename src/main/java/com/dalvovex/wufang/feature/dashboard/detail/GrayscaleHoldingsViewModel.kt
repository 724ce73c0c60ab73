/*
 * Plugs the Grayscale holdings screen into the shared detail base class through two hooks. The
 * overview comes from one repository call and the distribution content from another.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GrayscaleHoldingsViewModel @Inject constructor(
    private val repository: DashboardRepository
) : BaseDashboardDetailViewModel<GrayscaleHoldingsContentData>() {

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> =
        repository.getGrayscaleHoldingsOverview()

    override suspend fun fetchContentData(): GrayscaleHoldingsContentData? {
        val result = repository.getGrayscaleHoldingsDistribution()
        // A null from unwrapResultOrError makes this return null rather than build partial
        // content.
        val dto = result.unwrapResultOrError() ?: return null
        // A missing title falls back to a default heading and a missing list becomes empty, so
        // items is never null.
        return GrayscaleHoldingsContentData(
            title = dto.title ?: "持仓市值分布",
            items = dto.list ?: emptyList()
        )
    }
}
