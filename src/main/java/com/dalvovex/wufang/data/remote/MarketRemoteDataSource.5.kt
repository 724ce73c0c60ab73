package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ExchangeListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.ExchangeWeeklyListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinListDto
import com.dalvovex.wufang.data.remote.dto.MarketEtfFlowDto
import com.dalvovex.wufang.data.remote.dto.MarketExchangeRankDto
import com.dalvovex.wufang.data.remote.dto.MarketHotPlateDto
import com.dalvovex.wufang.data.remote.dto.MarketWhaleDynamicsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

// Fetches market and exchange data from the API through the network executor.
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {
    /**
     * The chart comes back as raw lists of doubles with no mapping here, and days reaches the
     * service without a range check.
     */
    suspend fun getMarketCapChart(days: Int): ApiResult<DalvoVexResponseDto<List<List<Double>>>> =
        networkExecutor.execute { apiService.getMarketCapChart(days) }

    suspend fun getMarketHotPlates(): ApiResult<DalvoVexResponseDto<List<MarketHotPlateDto>>> =
        networkExecutor.execute { apiService.getMarketHotPlates() }

    suspend fun getMarketOverviewGainers(): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> =
        networkExecutor.execute { apiService.getMarketOverviewGainers() }

    suspend fun getMarketOverviewLosers(): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> =
        networkExecutor.execute { apiService.getMarketOverviewLosers() }

    /**
     * Callers that omit the type get type 1.
     */
    suspend fun getMarketEtf(type: Int = 1): ApiResult<DalvoVexResponseDto<List<MarketEtfFlowDto>>> =
        networkExecutor.execute { apiService.getMarketEtf(type) }

    suspend fun getMarketWhaleDynamics(): ApiResult<DalvoVexResponseDto<MarketWhaleDynamicsDto>> =
        networkExecutor.execute { apiService.getMarketWhaleDynamics() }

    suspend fun getMarketExchangeRank(): ApiResult<DalvoVexResponseDto<MarketExchangeRankDto>> =
        networkExecutor.execute { apiService.getMarketExchangeRank() }

    suspend fun getExchangeOverview(): ApiResult<DalvoVexResponseDto<List<ExchangeOverviewCardDto>>> =
        networkExecutor.execute { apiService.getExchangeOverview() }

    /**
     * Defaults ask for page 1 with 20 entries and no tab; a null tab is passed to the service
     * unchanged.
     */
    suspend fun getExchangeWeeklyListingDelisting(
        tab: String? = null,
        page: Int = 1,
        pageSize: Int = 20,
    ): ApiResult<DalvoVexResponseDto<ExchangeWeeklyListingDelistingDto>> =
        networkExecutor.execute { apiService.getExchangeWeeklyListingDelisting(tab, page, pageSize) }

    /**
     * Unlike the weekly listing call, nothing here has a default, so every caller sets the code,
     * page and page size; a null code is passed on as is.
     */
    suspend fun getExchangeList(
        code: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeListDto>> =
        networkExecutor.execute { apiService.getExchangeList(code, page, pageSize) }
}
