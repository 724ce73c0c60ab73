package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ChainBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainEcosystemDto
import com.dalvovex.wufang.data.remote.dto.ChainExternalLinksDto
import com.dalvovex.wufang.data.remote.dto.ChainInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainOverviewDto
import com.dalvovex.wufang.data.remote.dto.ChainProfileDto
import com.dalvovex.wufang.data.remote.dto.ChainRankDto
import com.dalvovex.wufang.data.remote.dto.ChainSimilarChainsDto
import com.dalvovex.wufang.data.remote.dto.ChainTokensDto
import com.dalvovex.wufang.data.remote.dto.ChainTvlHistoryDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

/**
 * Every endpoint runs through networkExecutor.execute, so all calls share its result wrapping and
 * return an ApiResult.
 */
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    // 3. 公链页面接口
    suspend fun getChainOverview(): ApiResult<DalvoVexResponseDto<ChainOverviewDto>> =
        networkExecutor.execute { apiService.getChainOverview() }

    /**
     * page and pageSize reach the service unchecked; zero or negative values are not rejected
     * here.
     */
    suspend fun getChainRank(chainLayer: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<ChainRankDto>> =
        networkExecutor.execute { apiService.getChainRank(chainLayer, page, pageSize) }

    suspend fun getChainInfo(chainName: String): ApiResult<DalvoVexResponseDto<ChainInfoDto>> =
        networkExecutor.execute { apiService.getChainInfo(chainName) }

    suspend fun getChainBasicInfo(chainName: String): ApiResult<DalvoVexResponseDto<ChainBasicInfoDto>> =
        networkExecutor.execute { apiService.getChainBasicInfo(chainName) }

    suspend fun getChainExternalLinks(chainName: String): ApiResult<DalvoVexResponseDto<ChainExternalLinksDto>> =
        networkExecutor.execute { apiService.getChainExternalLinks(chainName) }

    /**
     * Callers that omit limit get 5 similar chains; getChainTokens has no such default, so its
     * callers must always pass a limit.
     */
    suspend fun getChainSimilarChains(chainName: String, limit: Int = 5): ApiResult<DalvoVexResponseDto<ChainSimilarChainsDto>> =
        networkExecutor.execute { apiService.getChainSimilarChains(chainName, limit) }

    suspend fun getChainProfile(chainName: String): ApiResult<DalvoVexResponseDto<ChainProfileDto>> =
        networkExecutor.execute { apiService.getChainProfile(chainName) }

    suspend fun getChainTvlHistory(chainName: String): ApiResult<DalvoVexResponseDto<ChainTvlHistoryDto>> =
        networkExecutor.execute { apiService.getChainTvlHistory(chainName) }

    /**
     * A null ecosystemLimit is passed on unchanged, so the service call alone decides what no
     * limit means.
     */
    suspend fun getChainEcosystem(chainName: String, ecosystemLimit: Int? = null): ApiResult<DalvoVexResponseDto<ChainEcosystemDto>> =
        networkExecutor.execute { apiService.getChainEcosystem(chainName, ecosystemLimit) }

    suspend fun getChainTokens(chainName: String, limit: Int): ApiResult<DalvoVexResponseDto<ChainTokensDto>> =
        networkExecutor.execute { apiService.getChainTokens(chainName, limit) }

}
