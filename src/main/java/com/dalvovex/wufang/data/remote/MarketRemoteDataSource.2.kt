package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.dto.CoinKlineDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectMarketDataDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectOnchainInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinRelatedLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinListDto
import com.dalvovex.wufang.data.remote.dto.MarketHotStatsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Each method hands its service call to networkExecutor.execute and returns the ApiResult it
 * produces, passing arguments through unchanged.
 */
class MarketRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
    private val userBehaviorIdDao: UserBehaviorIdDao
) {

    private companion object {
        const val SuccessStatusCode = 200

        // Shared across instances so any data source can signal a watchlist change.
        val mutableWatchlistCoinChangedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        /**
         * Read-only view with no replay, so a collector only receives watchlist changes signalled
         * after it subscribes.
         */
        val sharedWatchlistCoinChangedEvent: SharedFlow<Unit> = mutableWatchlistCoinChangedEvent.asSharedFlow()
    }

    /**
     * Every instance returns the same companion flow, so a collector on one instance sees changes
     * signalled through any other.
     */
    val watchlistCoinChangedEvent: SharedFlow<Unit>
        get() = sharedWatchlistCoinChangedEvent

    suspend fun getMarketHotStats(): ApiResult<DalvoVexResponseDto<MarketHotStatsDto>> {
        return networkExecutor.execute { apiService.getMarketHotStats() }
    }

    suspend fun getMarketCoinList(
        order: String,
        top: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> {
        // Paging values are forwarded without checks; out-of-range page or pageSize handling is
        // left to the server.
        return networkExecutor.execute { apiService.getMarketCoinList(order, top, page, pageSize) }
    }

    /**
     * 自选页“为你推荐”分页接口。
     * 固定请求第 1 页，每页 5 条。
     */
    suspend fun getWatchlistRecommendedCoins(): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> {
        return networkExecutor.execute {
            apiService.getWatchlistRecommendedCoins(page = 1, pageSize = 5)
        }
    }

    /**
     * 获取币种相关链接。
     */
    suspend fun getCoinRelatedLinks(coinId: String): ApiResult<DalvoVexResponseDto<CoinRelatedLinksDto>> {
        return networkExecutor.execute { apiService.getCoinRelatedLinks(coinId = coinId) }
    }

    suspend fun getShareConfig(
        type: String,
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeRecommendDto>> {
        return networkExecutor.execute {
            apiService.getShareConfig(type = type, id = id)
        }
    }

    suspend fun getCoinProjectBasicInfo(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinProjectInfoDto>> {
        return networkExecutor.execute { apiService.getCoinProjectBasicInfo(coinId = coinId) }
    }

    suspend fun getCoinProjectMarketData(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinProjectMarketDataDto>> {
        return networkExecutor.execute { apiService.getCoinProjectMarketData(coinId = coinId) }
    }

    suspend fun getCoinKline(
        coinId: String,
        interval: String
    ): ApiResult<DalvoVexResponseDto<CoinKlineDto>> {
        // interval is forwarded as given; this method does not check it against any set of
        // supported values.
        return networkExecutor.execute {
            apiService.getCoinKline(coinId = coinId, interval = interval)
        }
    }

    suspend fun getCoinProjectOnchainData(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinProjectOnchainInfoDto>> {
        return networkExecutor.execute { apiService.getCoinProjectOnchainData(coinId = coinId) }
    }

}
