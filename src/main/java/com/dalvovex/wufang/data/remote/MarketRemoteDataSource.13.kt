package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetClassesDto
import com.dalvovex.wufang.data.remote.dto.WhaleBehaviorPatternsDto
import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCasesDto
import com.dalvovex.wufang.data.remote.dto.WhaleIdentityDto
import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto
import com.dalvovex.wufang.data.remote.dto.WhalePortfolioDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import com.dalvovex.wufang.data.remote.dto.WhaleRelationNetworkDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject

// Suspend functions that fetch whale and project rating data through the network executor.
class MarketRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {

    // ===================== 鲸鱼接口 =====================

    suspend fun getWhaleIdentity(
        address: String,
        chain: String
    ): ApiResult<DalvoVexResponseDto<WhaleIdentityDto>> = networkExecutor.execute {
        // The service call runs inside networkExecutor.execute, so callers get an ApiResult
        // instead of the raw service response; every method here follows this shape.
        apiService.getWhaleIdentity(address, chain)
    }

    suspend fun getWhaleAssetClasses(
        address: String
    ): ApiResult<DalvoVexResponseDto<WhaleAssetClassesDto>> = networkExecutor.execute {
        apiService.getWhaleAssetClasses(address)
    }

    suspend fun getWhalePortfolio(
        address: String
    ): ApiResult<DalvoVexResponseDto<WhalePortfolioDto>> = networkExecutor.execute {
        apiService.getWhalePortfolio(address)
    }

    /**
     * Defaults to a "12M" period with no chain filter; a null blockchain is passed to the service
     * unchanged.
     */
    suspend fun getWhalePerformance(
        address: String,
        blockchain: String? = null,
        period: String = "12M"
    ): ApiResult<DalvoVexResponseDto<WhalePerformanceDto>> = networkExecutor.execute {
        apiService.getWhalePerformance(address, blockchain, period)
    }

    /**
     * Defaults ask for page 1 with 20 entries; chain and type stay null unless given and are
     * passed on unchanged.
     */
    suspend fun getWhaleRecentTransactions(
        address: String,
        chain: String? = null,
        type: String? = null,
        page: Int = 1,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<WhaleRecentTransactionsDto>> = networkExecutor.execute {
        apiService.getWhaleRecentTransactions(address, chain, type, page, pageSize)
    }

    suspend fun getWhaleBehaviorPatterns(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleBehaviorPatternsDto>> = networkExecutor.execute {
        apiService.getWhaleBehaviorPatterns(address, blockchain)
    }

    suspend fun getWhaleRelationNetwork(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleRelationNetworkDto>> = networkExecutor.execute {
        apiService.getWhaleRelationNetwork(address, blockchain)
    }

    /**
     * The default page size is 3, far below the 20 used for transactions, so callers wanting more
     * cases must pass pageSize.
     */
    suspend fun getWhaleClassicPositionCases(
        address: String,
        blockchain: String? = null,
        page: Int = 1,
        pageSize: Int = 3
    ): ApiResult<DalvoVexResponseDto<WhaleClassicPositionCasesDto>> = networkExecutor.execute {
        apiService.getWhaleClassicPositionCases(address, blockchain, page, pageSize)
    }

    // ===================== 项目评级统计 =====================

    suspend fun getProjectRatingStatsOverview(): ApiResult<DalvoVexResponseDto<ProjectRatingStatsOverviewDto>> =
        networkExecutor.execute {
            // Takes no arguments, so this overview is not tied to any address or chain.
            apiService.getProjectRatingStatsOverview()
        }
}
