package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeEventDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLaunchPoolDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNetInflowDto
import com.dalvovex.wufang.data.remote.dto.ExchangePlatformCoinDto
import com.dalvovex.wufang.data.remote.dto.ExchangeProductMatrixDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryComplianceDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeAnalysisDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

/**
 * 远程数据源：调用 DalvoVexApiService 接口并交由 NetworkExecutor 执行。
 * 统一返回 ApiResult。
 */
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {

    /**
     * The service call sits inside the execute lambda instead of being made here, so
     * NetworkExecutor decides how it runs and how its outcome becomes an ApiResult; every method
     * below follows this shape.
     */
    suspend fun getExchangeProductMatrix(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeProductMatrixDto>> =
        networkExecutor.execute { apiService.getExchangeProductMatrix(id) }

    /**
     * Both id and cycle are forwarded untouched, so this layer accepts any string, including an
     * empty one.
     */
    suspend fun getExchangePlatformCoin(
        id: String,
        cycle: String
    ): ApiResult<DalvoVexResponseDto<ExchangePlatformCoinDto>> =
        networkExecutor.execute { apiService.getExchangePlatformCoin(id, cycle) }

    suspend fun getExchangeVolumeAnalysis(
        id: String,
        cycle: String
    ): ApiResult<DalvoVexResponseDto<ExchangeVolumeAnalysisDto>> =
        networkExecutor.execute { apiService.getExchangeVolumeAnalysis(id, cycle) }

    suspend fun getExchangeListingDelisting(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeListingDelistingDto>> =
        networkExecutor.execute { apiService.getExchangeListingDelisting(id) }

    suspend fun getExchangeRegulatoryCompliance(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeRegulatoryComplianceDto>> =
        networkExecutor.execute { apiService.getExchangeRegulatoryCompliance(id) }

    suspend fun getExchangeTimeline(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeEventDto>> =
        networkExecutor.execute { apiService.getExchangeTimeline(id) }

    suspend fun getExchangeNetInflow(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeNetInflowDto>> =
        networkExecutor.execute { apiService.getExchangeNetInflow(id) }

    /**
     * page is passed through unchanged, so its numbering base is whatever getExchangeCexRanking
     * expects; callers that omit pageSize request pages of 20.
     */
    suspend fun getExchangeCexRanking(
        page: Int,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<ExchangeCexRankingDto>> =
        networkExecutor.execute { apiService.getExchangeCexRanking(page, pageSize) }

    suspend fun getExchangeLaunchPool(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeLaunchPoolDto>> =
        networkExecutor.execute { apiService.getExchangeLaunchPool(id) }

}
