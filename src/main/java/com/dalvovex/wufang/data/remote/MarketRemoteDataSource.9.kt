package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.MarketWalletAppsDto
import com.dalvovex.wufang.data.remote.dto.PlateDashboardDto
import com.dalvovex.wufang.data.remote.dto.PlateDetailDto
import com.dalvovex.wufang.data.remote.dto.PlateListDto
import com.dalvovex.wufang.data.remote.dto.PlatePerformanceDto
import com.dalvovex.wufang.data.remote.dto.PlateThesisDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

// Each method runs a call on the API service through the network executor.
class MarketRemoteDataSource constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    /**
     * The source type is fixed to "exchange", so id is always sent as an exchange's source id and
     * callers cannot ask for another source type.
     */
    suspend fun getExchangeNewsUpdates(
        id: String,
        tab: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeNewsUpdatesDto>> {
        // The service call sits inside the lambda rather than before execute, so it runs through
        // the executor and its outcome comes back wrapped in an ApiResult.
        return networkExecutor.execute {
            apiService.getExchangeNewsUpdates(
                sourceType = "exchange",
                sourceId = id,
                tab = tab,
                page = page,
                pageSize = pageSize
            )
        }
    }

    /**
     * Official channels, media news and negative reports all decode into ExchangeNewsUpdatesDto,
     * so changing that DTO affects all four feeds; unlike the updates call, these take no exchange
     * id.
     */
    suspend fun getExchangeOfficialChannels(
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeNewsUpdatesDto>> {
        return networkExecutor.execute {
            apiService.getExchangeOfficialChannels(
                page = page,
                pageSize = pageSize
            )
        }
    }

    suspend fun getExchangeMediaNews(
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeNewsUpdatesDto>> {
        return networkExecutor.execute {
            apiService.getExchangeMediaNews(
                page = page,
                pageSize = pageSize
            )
        }
    }

    suspend fun getExchangeNegativeReports(
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeNewsUpdatesDto>> {
        return networkExecutor.execute {
            apiService.getExchangeNegativeReports(
                page = page,
                pageSize = pageSize
            )
        }
    }

    /**
     * 交易榜 Tab - 钱包应用列表
     */
    suspend fun getMarketWalletApps(): ApiResult<DalvoVexResponseDto<MarketWalletAppsDto>> {
        return networkExecutor.execute { apiService.getMarketWalletApps() }
    }

    suspend fun getPlateDashboard(): ApiResult<DalvoVexResponseDto<PlateDashboardDto>> {
        return networkExecutor.execute {
            apiService.getPlateDashboard()
        }
    }

    /**
     * page and pageSize are forwarded unchecked, so zero or negative values reach the server as
     * given.
     */
    suspend fun getPlateList(page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<PlateListDto>> {
        return networkExecutor.execute {
            apiService.getPlateList(page = page, pageSize = pageSize)
        }
    }

    suspend fun getPlateDetail(id: String): ApiResult<DalvoVexResponseDto<PlateDetailDto>> {
        return networkExecutor.execute {
            apiService.getPlateDetail(id = id)
        }
    }

    suspend fun getPlateThesis(id: String): ApiResult<DalvoVexResponseDto<PlateThesisDto>> {
        return networkExecutor.execute {
            apiService.getPlateThesis(id = id)
        }
    }

    /**
     * period is passed through as a raw string with no checking here.
     */
    suspend fun getPlatePerformance(id: String, period: String): ApiResult<DalvoVexResponseDto<PlatePerformanceDto>> {
        return networkExecutor.execute {
            apiService.getPlatePerformance(id = id, period = period)
        }
    }
}
