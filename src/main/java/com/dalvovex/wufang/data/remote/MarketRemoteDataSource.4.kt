package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.CoinMarketRatingDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectPeerComparisonDto
import com.dalvovex.wufang.data.remote.dto.MarketGlobalOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.MarketIvOiDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewMetricsDto
import com.dalvovex.wufang.data.remote.dto.MarketSentimentOverviewDto
import com.dalvovex.wufang.data.remote.dto.MarketTopCoinsDto
import com.dalvovex.wufang.data.remote.dto.TokenSentimentRankingDto
import com.dalvovex.wufang.data.remote.dto.TopUserStanceDistributionDto
import com.dalvovex.wufang.data.remote.dto.TranslateDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

// Market-data requests: each forwards a call to the API service through the
// network executor and returns the wrapped result.
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {

    /**
     * coinId is forwarded as is; neither per-coin call checks it here.
     */
    suspend fun getCoinProjectPeerComparison(
        coinId: String,
    ): ApiResult<DalvoVexResponseDto<CoinProjectPeerComparisonDto>> =
        networkExecutor.execute { apiService.getCoinProjectPeerComparison(coinId) }

    suspend fun getCoinMarketRating(
        coinId: String,
    ): ApiResult<DalvoVexResponseDto<CoinMarketRatingDto>> =
        networkExecutor.execute { apiService.getCoinMarketRating(coinId) }

    /**
     * Each service call sits inside the lambda, so it runs within execute rather than before it.
     */
    suspend fun getMarketTopCoins(): ApiResult<DalvoVexResponseDto<MarketTopCoinsDto>> =
        networkExecutor.execute { apiService.getMarketTopCoins() }

    /**
     * This payload and the IV/OI payload are lists rather than single objects, so callers should
     * expect an empty list as a possible value.
     */
    suspend fun getMarketGlobalOverview(): ApiResult<DalvoVexResponseDto<List<MarketGlobalOverviewCardDto>>> =
        networkExecutor.execute { apiService.getMarketGlobalOverview() }

    suspend fun getMarketIvOi(): ApiResult<DalvoVexResponseDto<List<MarketIvOiDto>>> =
        networkExecutor.execute { apiService.getMarketIvOi() }

    suspend fun getMarketOverviewMetrics(): ApiResult<DalvoVexResponseDto<MarketOverviewMetricsDto>> =
        networkExecutor.execute { apiService.getMarketOverviewMetrics() }

    suspend fun getMarketSentimentOverview(): ApiResult<DalvoVexResponseDto<MarketSentimentOverviewDto>> =
        networkExecutor.execute { apiService.getMarketSentimentOverview() }

    /**
     * range is passed through as given; nothing here checks it, not even for an empty string.
     */
    suspend fun getTokenSentimentRankings(range: String): ApiResult<DalvoVexResponseDto<TokenSentimentRankingDto>> =
        networkExecutor.execute { apiService.getTokenSentimentRankings(range) }

    suspend fun getTopUserStanceDistribution(): ApiResult<DalvoVexResponseDto<TopUserStanceDistributionDto>> =
        networkExecutor.execute { apiService.getTopUserStanceDistribution() }

    /**
     * content goes to the service unchanged; nothing here trims it, limits its length or skips an
     * empty string.
     */
    suspend fun reqAITranslate(
        content: String
    ): ApiResult<DalvoVexResponseDto<TranslateDto>>  = networkExecutor.execute { apiService.reqAITranslate(content) }

}
