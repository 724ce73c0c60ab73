package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.WalletAiAskDto
import com.dalvovex.wufang.data.remote.dto.WalletAiSuitabilityDto
import com.dalvovex.wufang.data.remote.dto.WalletCommunitySentimentDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailInfoDto
import com.dalvovex.wufang.data.remote.dto.WalletEcosystemDto
import com.dalvovex.wufang.data.remote.dto.WalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletPeerComparisonDto
import com.dalvovex.wufang.data.remote.dto.WalletSecurityAuditDto
import com.dalvovex.wufang.data.remote.dto.WalletTimelineEventsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

// Suspend calls that fetch wallet lists, details, AI results, audits, timelines
// and related data from the DalvoVex API, each run through the network executor.
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {

    /**
     * code, page and pageSize are passed to the API unchanged. Nothing here checks for a zero or
     * negative page or pageSize, so out-of-range values are sent as given.
     */
    suspend fun getWalletList(code: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<WalletListDto>> =
        networkExecutor.execute {
            // The request is made inside the block, so it is sent only when the executor runs it.
            // Its outcome reaches callers only as the ApiResult that execute returns.
            apiService.getWalletList(code, page, pageSize)
        }

    /**
     * This and every id-based call below pass the id through with no blank or format check. Each
     * call is independent, so data from several sections takes one request per section.
     */
    suspend fun getWalletDetail(id: String): ApiResult<DalvoVexResponseDto<WalletDetailDto>> =
        networkExecutor.execute {
            apiService.getWalletDetail(id)
        }

    suspend fun getWalletAiSuitability(id: String): ApiResult<DalvoVexResponseDto<WalletAiSuitabilityDto>> =
        networkExecutor.execute {
            apiService.getWalletAiSuitability(id)
        }

    suspend fun getWalletAiAsk(id: String): ApiResult<DalvoVexResponseDto<WalletAiAskDto>> =
        networkExecutor.execute {
            apiService.getWalletAiAsk(id)
        }

    suspend fun getWalletSecurityAudit(id: String): ApiResult<DalvoVexResponseDto<WalletSecurityAuditDto>> =
        networkExecutor.execute {
            apiService.getWalletSecurityAudit(id)
        }

    suspend fun getWalletTimelineEvents(id: String): ApiResult<DalvoVexResponseDto<WalletTimelineEventsDto>> =
        networkExecutor.execute {
            apiService.getWalletTimelineEvents(id)
        }

    suspend fun getWalletPeerComparison(id: String): ApiResult<DalvoVexResponseDto<WalletPeerComparisonDto>> =
        networkExecutor.execute {
            apiService.getWalletPeerComparison(id)
        }

    suspend fun getWalletEcosystem(id: String): ApiResult<DalvoVexResponseDto<WalletEcosystemDto>> =
        networkExecutor.execute {
            apiService.getWalletEcosystem(id)
        }

    suspend fun getWalletCommunitySentiment(id: String): ApiResult<DalvoVexResponseDto<WalletCommunitySentimentDto>> =
        networkExecutor.execute {
            apiService.getWalletCommunitySentiment(id)
        }

    suspend fun getWalletDetailInfo(id: String): ApiResult<DalvoVexResponseDto<WalletDetailInfoDto>> =
        networkExecutor.execute {
            apiService.getWalletDetailInfo(id)
        }
}
