package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.PlateConstituentsDto
import com.dalvovex.wufang.data.remote.dto.PlateLeadersDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.remote.dto.PlateSentimentDto
import com.dalvovex.wufang.data.remote.dto.PlateTimelineDto
import com.dalvovex.wufang.data.remote.dto.WalletDynamicListDto
import com.dalvovex.wufang.data.remote.dto.WalletHotRankDto
import com.dalvovex.wufang.data.remote.dto.WalletOverviewDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject

// Remote calls that fetch plate data (constituents, leaders, sentiment, timeline, news)
// and wallet data (overview, hot rank, security events, official notices, media news).
// Each call runs through the network executor and forwards to the API service.
class MarketRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {

    /**
     * There are no paging defaults here, so every caller must choose page and pageSize explicitly.
     */
    suspend fun getPlateConstituents(id: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<PlateConstituentsDto>> =
        networkExecutor.execute { apiService.getPlateConstituents(id, page, pageSize) }

    suspend fun getPlateLeaders(id: String): ApiResult<DalvoVexResponseDto<PlateLeadersDto>> =
        networkExecutor.execute { apiService.getPlateLeaders(id) }

    suspend fun getPlateSentiment(id: String): ApiResult<DalvoVexResponseDto<PlateSentimentDto>> =
        networkExecutor.execute { apiService.getPlateSentiment(id) }

    suspend fun getPlateTimeline(id: String): ApiResult<DalvoVexResponseDto<PlateTimelineDto>> =
        networkExecutor.execute { apiService.getPlateTimeline(id) }

    /**
     * Unlike the wallet lists, omitted paging here becomes concrete values: a call with only an id
     * asks for page 1 with 10 items.
     */
    suspend fun getPlateNews(
        id: String,
        page: Int = 1,
        pageSize: Int = 10,
    ): ApiResult<DalvoVexResponseDto<PlateNewsDto>> =
        networkExecutor.execute { apiService.getPlateNews(id, page, pageSize) }

    suspend fun getWalletOverview(): ApiResult<DalvoVexResponseDto<WalletOverviewDto>> =
        networkExecutor.execute { apiService.getWalletOverview() }

    suspend fun getWalletHotRank(): ApiResult<DalvoVexResponseDto<WalletHotRankDto>> =
        networkExecutor.execute { apiService.getWalletHotRank() }

    /**
     * Severity is required and passed as given. Page and pageSize default to null and are
     * forwarded as null rather than replaced with numbers, so paging is left to the API service
     * when a caller omits them.
     */
    suspend fun getWalletSecurityEvents(
        severity: String,
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<WalletDynamicListDto>> =
        networkExecutor.execute { apiService.getWalletSecurityEvents(severity, page, pageSize) }

    /**
     * Paging works as in the security events call, with nulls forwarded, but there is no severity
     * filter.
     */
    suspend fun getWalletOfficialNotice(
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<WalletDynamicListDto>> =
        networkExecutor.execute { apiService.getWalletOfficialNotice(page, pageSize) }

    suspend fun getWalletMediaNews(
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<WalletDynamicListDto>> =
        networkExecutor.execute { apiService.getWalletMediaNews(page, pageSize) }
}
