package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.WalletNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetsDto
import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhaleEventsDto
import com.dalvovex.wufang.data.remote.dto.WhaleListDto
import com.dalvovex.wufang.data.remote.dto.WhaleMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhalePositionHeatDto
import com.dalvovex.wufang.data.remote.dto.WhaleProfileDetailDto
import com.dalvovex.wufang.data.remote.dto.WhaleTrend7dDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

/**
 * Every endpoint goes through networkExecutor.execute, so all of them return the same ApiResult
 * wrapper. A new endpoint should be wrapped the same way.
 */
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    suspend fun getWalletNewsUpdates(id: String, tab: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<WalletNewsUpdatesDto>> =
        networkExecutor.execute { apiService.getWalletNewsUpdates(id, tab, page, pageSize) }

    suspend fun getWhaleAssets(): ApiResult<DalvoVexResponseDto<WhaleAssetsDto>> =
        networkExecutor.execute { apiService.getWhaleAssets() }

    suspend fun getWhaleMetrics(symbols: String): ApiResult<DalvoVexResponseDto<WhaleMetricsDto>> =
        networkExecutor.execute { apiService.getWhaleMetrics(symbols) }

    suspend fun getWhaleTrend7d(items: String, symbols: String): ApiResult<DalvoVexResponseDto<WhaleTrend7dDto>> =
        networkExecutor.execute { apiService.getWhaleTrend7d(items, symbols) }

    suspend fun getWhaleEvents(symbols: String): ApiResult<DalvoVexResponseDto<WhaleEventsDto>> =
        networkExecutor.execute { apiService.getWhaleEvents(symbols) }

    /**
     * A null symbols is passed to apiService unchanged, and apiService decides what that means.
     */
    suspend fun getWhalePositionHeat(symbols: String? = null): ApiResult<DalvoVexResponseDto<WhalePositionHeatDto>> =
        networkExecutor.execute { apiService.getWhalePositionHeat(symbols) }

    suspend fun getWhaleList(
        symbols: String,
        keyword: String,
        status: String,
        rating: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<WhaleListDto>> =
        networkExecutor.execute {
            // Arguments go by position and four of them are Strings, so swapping any two would
            // still compile and send the wrong values to the wrong parameters.
            apiService.getWhaleList(symbols, keyword, status, rating, page, pageSize)
        }

    /**
     * A null blockchain is passed through as is, so an address alone is enough to make this call.
     */
    suspend fun getWhaleDetail(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleProfileDetailDto>> =
        networkExecutor.execute { apiService.getWhaleDetail(address, blockchain) }

    suspend fun getWhaleDetailMetrics(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleDetailMetricsDto>> =
        networkExecutor.execute { apiService.getWhaleDetailMetrics(address, blockchain) }
}
