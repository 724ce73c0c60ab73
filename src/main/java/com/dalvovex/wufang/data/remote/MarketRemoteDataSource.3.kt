package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.CoinBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto
import com.dalvovex.wufang.data.remote.dto.CoinInvestmentAiProfileDto
import com.dalvovex.wufang.data.remote.dto.CommentMentionDataDto
import com.dalvovex.wufang.data.remote.dto.CommentUploadDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentCreateRequestDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import okhttp3.MultipartBody

// Remote calls for coin and comment market data, each run through the network executor.
class MarketRemoteDataSource(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    suspend fun getCoinProjectExchangeDistribution(
        coinId: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<CoinExchangeDistributionDto>> =
        networkExecutor.execute {
            // page and pageSize reach the service untouched, with no range check here.
            apiService.getCoinProjectExchangeDistribution(coinId, page, pageSize)
        }

    /**
     * Unlike the paged calls, these single-coin lookups take only the coin id.
     */
    suspend fun getCoinBasicInfo(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinBasicInfoDto>> =
        networkExecutor.execute { apiService.getCoinBasicInfo(coinId) }

    suspend fun getCoinInvestmentAiProfile(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinInvestmentAiProfileDto>> =
        networkExecutor.execute { apiService.getCoinInvestmentAiProfile(coinId) }

    // ── 核心新闻（Exchange News Updates）────────────────────────────

    /** 币维度核心新闻。 */
    suspend fun getCoinNewsUpdates(
        coinId: String,
        tab: String? = null,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeNewsUpdatesDto>> =
        networkExecutor.execute {
            // The literal "coin" selects the coin dimension of the shared news endpoint. tab
            // defaults to null and is passed through unchanged.
            apiService.getExchangeNewsUpdates(
                "coin", coinId, tab, page, pageSize
            )
        }

    // ── 通用评论（Comment）───────────────────────────────────────

    /** 评论列表 / 楼中楼回复展开。 */
    suspend fun getContentCommentList(
        id: String,
        contentType: String,
        sort: String,
        page: Int,
        pageSize: Int,
        rootCommentId: String? = null
    ): ApiResult<DalvoVexResponseDto<ContentCommentListDto>> =
        networkExecutor.execute {
            // rootCommentId stays null unless the caller supplies one, and it is forwarded as
            // given, so this one call serves both the top-level list and reply expansion.
            apiService.getContentCommentList(id, contentType, sort, page, pageSize, rootCommentId)
        }

    /** 评论提及联想搜索。 */
    suspend fun searchCommentMention(
        trigger: String,
        group: String? = null,
        keyword: String? = null
    ): ApiResult<DalvoVexResponseDto<CommentMentionDataDto>> =
        networkExecutor.execute {
            // Only trigger is required. group and keyword are forwarded as null when omitted.
            apiService.searchCommentMention(trigger, group, keyword)
        }

    /** 上传评论图片 (multipart/form-data)。 */
    suspend fun uploadCommentImage(
        file: MultipartBody.Part
    ): ApiResult<DalvoVexResponseDto<CommentUploadDto>> =
        networkExecutor.execute { apiService.uploadCommentImage(file) }

    /** 提交评论 / 回复。 */
    suspend fun createContentComment(
        request: ContentCommentCreateRequestDto
    ): ApiResult<DalvoVexResponseDto<Any>> =
        networkExecutor.execute { apiService.createContentComment(request) }

    /** 评论点赞。 */
    suspend fun likeContentComment(
        id: Long,
        contentType: String
    ): ApiResult<DalvoVexResponseDto<Any>> =
        networkExecutor.execute { apiService.likeContentComment(id, contentType) }
}
