/*
 * Exposes four report endpoints of DalvoVexApiService as suspend calls, each run through the
 * injected NetworkExecutor so callers receive an ApiResult around the service's
 * DalvoVexResponseDto rather than the raw response. The class keeps no state beyond its two
 * constructor-injected dependencies.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ReportDashboardDto
import com.dalvovex.wufang.data.remote.dto.ReportIndexDto
import com.dalvovex.wufang.data.remote.dto.ReportListDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeListDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject

class ReportRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    suspend fun getReportDashboard(): ApiResult<DalvoVexResponseDto<ReportDashboardDto>> =
        networkExecutor.execute { apiService.getReportDashboard() }

    suspend fun getReportStats(): ApiResult<DalvoVexResponseDto<ReportIndexDto>> =
        networkExecutor.execute { apiService.getReportStats() }

    /**
     * The filters are forwarded unchanged, nulls included, and page and pageSize have no defaults
     * here, so every caller must choose them.
     */
    suspend fun getReportList(
        subscription: String?,
        category: String?,
        frequency: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ReportListDto>> =
        networkExecutor.execute {
            apiService.getReportList(subscription, category, frequency, page, pageSize)
        }

    /**
     * Takes the same filter and paging arguments as getReportList but asks the service for themes,
     * parsed into a ReportThemeListDto.
     */
    suspend fun getReportThemes(
        subscription: String?,
        category: String?,
        frequency: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ReportThemeListDto>> =
        networkExecutor.execute {
            apiService.getReportThemes(subscription, category, frequency, page, pageSize)
        }
}
