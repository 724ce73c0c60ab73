/*
 * Gives callers one suspend method per market, coin, chain, exchange, plate, wallet, whale,
 * project rating, comment and watchlist endpoint of DalvoVexApiService. Arguments pass through
 * unchanged, and the ApiResult from NetworkExecutor comes back with its DalvoVexResponseDto
 * envelope still wrapped. Only collectWatchlistCoins has side effects beyond the request. After a
 * Success whose envelope status is 200, it mirrors the added or removed coin ids into
 * UserBehaviorIdDao and fires watchlistCoinChangedEvent. Apart from that companion flow, no method
 * keeps state between calls, so the requests can be made in any order.
 */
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
import com.dalvovex.wufang.data.remote.dto.CoinBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto
import com.dalvovex.wufang.data.remote.dto.CoinInvestmentAiProfileDto
import com.dalvovex.wufang.data.remote.dto.CommentMentionDataDto
import com.dalvovex.wufang.data.remote.dto.CommentUploadDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentCreateRequestDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import okhttp3.MultipartBody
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
import com.dalvovex.wufang.data.remote.dto.ExchangeListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.ExchangeWeeklyListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.MarketEtfFlowDto
import com.dalvovex.wufang.data.remote.dto.MarketExchangeRankDto
import com.dalvovex.wufang.data.remote.dto.MarketHotPlateDto
import com.dalvovex.wufang.data.remote.dto.MarketWhaleDynamicsDto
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
import com.dalvovex.wufang.data.remote.dto.ChainDefiDto
import com.dalvovex.wufang.data.remote.dto.ChainNftMarketsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoHeaderDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsMenuDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeEventDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLaunchPoolDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNetInflowDto
import com.dalvovex.wufang.data.remote.dto.ExchangePlatformCoinDto
import com.dalvovex.wufang.data.remote.dto.ExchangeProductMatrixDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryComplianceDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeAnalysisDto
import com.dalvovex.wufang.data.remote.dto.MarketWalletAppsDto
import com.dalvovex.wufang.data.remote.dto.PlateDashboardDto
import com.dalvovex.wufang.data.remote.dto.PlateDetailDto
import com.dalvovex.wufang.data.remote.dto.PlateListDto
import com.dalvovex.wufang.data.remote.dto.PlatePerformanceDto
import com.dalvovex.wufang.data.remote.dto.PlateThesisDto
import com.dalvovex.wufang.data.remote.dto.PlateConstituentsDto
import com.dalvovex.wufang.data.remote.dto.PlateLeadersDto
import com.dalvovex.wufang.data.remote.dto.PlateSentimentDto
import com.dalvovex.wufang.data.remote.dto.PlateTimelineDto
import com.dalvovex.wufang.data.remote.dto.WalletDynamicListDto
import com.dalvovex.wufang.data.remote.dto.WalletHotRankDto
import com.dalvovex.wufang.data.remote.dto.WalletOverviewDto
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
import com.dalvovex.wufang.data.remote.dto.WalletNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetsDto
import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhaleEventsDto
import com.dalvovex.wufang.data.remote.dto.WhaleListDto
import com.dalvovex.wufang.data.remote.dto.WhaleMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhalePositionHeatDto
import com.dalvovex.wufang.data.remote.dto.WhaleProfileDetailDto
import com.dalvovex.wufang.data.remote.dto.WhaleTrend7dDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetClassesDto
import com.dalvovex.wufang.data.remote.dto.WhaleBehaviorPatternsDto
import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCasesDto
import com.dalvovex.wufang.data.remote.dto.WhaleIdentityDto
import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto
import com.dalvovex.wufang.data.remote.dto.WhalePortfolioDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import com.dalvovex.wufang.data.remote.dto.WhaleRelationNetworkDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingCategoryListDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingComprehensiveDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDimensionDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOutlookDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingProjectProfileDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingSameGradeProjectsDto
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinListDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupListDto

/**
 * Top-level and private, so these values are visible only in this file; each is sent as the type
 * argument of the shared apiService.getExchangeNewsUpdates endpoint.
 */
private const val CoinNewsType = "coin"
/**
 * Used by getExchangeNewsUpdates below; the same endpoint serves coin news with CoinNewsType, and
 * both methods return ExchangeNewsUpdatesDto.
 */
private const val ExchangeNewsType = "exchange"


/**
 * All three dependencies are injected. apiService and networkExecutor serve every request, while
 * userBehaviorIdDao is used only after a successful watchlist collect or uncollect.
 */
class MarketRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
    private val userBehaviorIdDao: UserBehaviorIdDao
) {

    /**
     * Private, so the status constant and the mutable flow can be reached only from this class.
     */
    private companion object {
        /**
         * Compared with the envelope's status in collectWatchlistCoins; a Success carrying any
         * other status, for example 500, skips the local mirroring and the change event.
         */
        const val SuccessStatusCode = 200

        // Shared across instances so any data source can signal a watchlist change.
        val mutableWatchlistCoinChangedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        /**
         * Read-only view of the flow above, so outside code can collect it but only
         * collectWatchlistCoins emits.
         */
        val sharedWatchlistCoinChangedEvent: SharedFlow<Unit> = mutableWatchlistCoinChangedEvent.asSharedFlow()
    }

    /**
     * A getter over the companion flow rather than a per-instance field, so every instance returns
     * the same flow and a change made through one instance reaches collectors of another.
     */
    val watchlistCoinChangedEvent: SharedFlow<Unit>
        get() = sharedWatchlistCoinChangedEvent

    /**
     * Takes no arguments; the result is returned exactly as execute produced it, success or
     * failure.
     */
    suspend fun getMarketHotStats(): ApiResult<DalvoVexResponseDto<MarketHotStatsDto>> {
        return networkExecutor.execute { apiService.getMarketHotStats() }
    }

    /**
     * order and top are free-form strings passed through unchecked, so only the server decides
     * which values are valid; page and pageSize are also passed on untouched.
     */
    suspend fun getMarketCoinList(
        order: String,
        top: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> {
        // The arguments are positional, so their order must match the service method's parameter
        // order.
        return networkExecutor.execute { apiService.getMarketCoinList(order, top, page, pageSize) }
    }

    /**
     * 自选页“为你推荐”分页接口。
     * 固定请求第 1 页，每页 5 条。
     */
    suspend fun getWatchlistRecommendedCoins(): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> {
        // No parameters are exposed, so a caller cannot ask for a later page or a larger batch
        // through this method.
        return networkExecutor.execute {
            apiService.getWatchlistRecommendedCoins(page = 1, pageSize = 5)
        }
    }

    /**
     * 获取币种相关链接。
     */
    suspend fun getCoinRelatedLinks(coinId: String): ApiResult<DalvoVexResponseDto<CoinRelatedLinksDto>> {
        // Named argument, so this call stays correct even if the service reorders its parameters.
        return networkExecutor.execute { apiService.getCoinRelatedLinks(coinId = coinId) }
    }

    /**
     * The share type and target id both go to the server as given; whatever type is requested, the
     * payload is read as ExchangeRecommendDto.
     */
    suspend fun getShareConfig(
        type: String,
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeRecommendDto>> {
        return networkExecutor.execute {
            // Named arguments keep type and id from being swapped, since both are plain strings.
            apiService.getShareConfig(type = type, id = id)
        }
    }

    /**
     * Project basic info for one coin; coinId is sent as given, without the trimming and
     * lowercasing that ticker ids get through toMarketCoinIdOrNull.
     */
    suspend fun getCoinProjectBasicInfo(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinProjectInfoDto>> {
        return networkExecutor.execute { apiService.getCoinProjectBasicInfo(coinId = coinId) }
    }

    /**
     * Uses the same coinId key as the basic-info call, but the two are separate requests and
     * neither waits for the other.
     */
    suspend fun getCoinProjectMarketData(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinProjectMarketDataDto>> {
        return networkExecutor.execute { apiService.getCoinProjectMarketData(coinId = coinId) }
    }

    /**
     * interval is forwarded as a raw string; the server decides which intervals it accepts, and
     * nothing is checked here.
     */
    suspend fun getCoinKline(
        coinId: String,
        interval: String
    ): ApiResult<DalvoVexResponseDto<CoinKlineDto>> {
        return networkExecutor.execute {
            // Both arguments are strings, so naming them prevents a silent swap of coinId and
            // interval.
            apiService.getCoinKline(coinId = coinId, interval = interval)
        }
    }

    /**
     * Another per-coin request keyed by coinId alone, returned as the ApiResult from execute.
     */
    suspend fun getCoinProjectOnchainData(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinProjectOnchainInfoDto>> {
        return networkExecutor.execute { apiService.getCoinProjectOnchainData(coinId = coinId) }
    }


    // Remote calls for coin and comment market data, each run through the network executor.
    suspend fun getCoinProjectExchangeDistribution(
        coinId: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<CoinExchangeDistributionDto>> =
        networkExecutor.execute {
            // Positional call. page and pageSize are both Ints, so swapping them would still
            // compile but request the wrong page; the order must follow the service signature.
            apiService.getCoinProjectExchangeDistribution(coinId, page, pageSize)
        }

    /**
     * CoinBasicInfoDto is distinct from the CoinProjectInfoDto returned by
     * getCoinProjectBasicInfo; the two methods call different service methods.
     */
    suspend fun getCoinBasicInfo(
        coinId: String
    ): ApiResult<DalvoVexResponseDto<CoinBasicInfoDto>> =
        networkExecutor.execute { apiService.getCoinBasicInfo(coinId) }

    /**
     * Takes only the coin id; no paging or other argument is sent.
     */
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
            // CoinNewsType ("coin") selects the coin dimension of the shared news endpoint. tab
            // defaults to null and is passed through unchanged.
            apiService.getExchangeNewsUpdates(
                CoinNewsType, coinId, tab, page, pageSize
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
            // Six positional arguments, with rootCommentId (null by default) last; adding a
            // parameter before it here or in the service would shift the value the server
            // receives.
            apiService.getContentCommentList(id, contentType, sort, page, pageSize, rootCommentId)
        }

    /** 评论提及联想搜索。 */
    suspend fun searchCommentMention(
        trigger: String,
        group: String? = null,
        keyword: String? = null
    ): ApiResult<DalvoVexResponseDto<CommentMentionDataDto>> =
        networkExecutor.execute {
            // Only trigger is required. group and keyword default to null and are passed along as
            // null rather than dropped.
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

    // Market-data requests: each forwards a call to the API service through the
    // network executor and returns the wrapped result.
    suspend fun getCoinProjectPeerComparison(
        coinId: String,
    ): ApiResult<DalvoVexResponseDto<CoinProjectPeerComparisonDto>> =
        networkExecutor.execute { apiService.getCoinProjectPeerComparison(coinId) }

    /**
     * A single-coin rating keyed by coinId; the trailing comma in the parameter list has no
     * effect.
     */
    suspend fun getCoinMarketRating(
        coinId: String,
    ): ApiResult<DalvoVexResponseDto<CoinMarketRatingDto>> =
        networkExecutor.execute { apiService.getCoinMarketRating(coinId) }

    /**
     * No arguments; the server chooses which top coins come back.
     */
    suspend fun getMarketTopCoins(): ApiResult<DalvoVexResponseDto<MarketTopCoinsDto>> =
        networkExecutor.execute { apiService.getMarketTopCoins() }

    /**
     * The envelope holds a list of cards rather than a single object, so callers iterate the
     * entries.
     */
    suspend fun getMarketGlobalOverview(): ApiResult<DalvoVexResponseDto<List<MarketGlobalOverviewCardDto>>> =
        networkExecutor.execute { apiService.getMarketGlobalOverview() }

    /**
     * Also a list payload, with one MarketIvOiDto per entry.
     */
    suspend fun getMarketIvOi(): ApiResult<DalvoVexResponseDto<List<MarketIvOiDto>>> =
        networkExecutor.execute { apiService.getMarketIvOi() }

    /**
     * No request parameters; the envelope holds a single object.
     */
    suspend fun getMarketOverviewMetrics(): ApiResult<DalvoVexResponseDto<MarketOverviewMetricsDto>> =
        networkExecutor.execute { apiService.getMarketOverviewMetrics() }

    /**
     * No parameters; the envelope holds one MarketSentimentOverviewDto.
     */
    suspend fun getMarketSentimentOverview(): ApiResult<DalvoVexResponseDto<MarketSentimentOverviewDto>> =
        networkExecutor.execute { apiService.getMarketSentimentOverview() }

    /**
     * range is a raw string chosen by the caller and forwarded unchecked.
     */
    suspend fun getTokenSentimentRankings(range: String): ApiResult<DalvoVexResponseDto<TokenSentimentRankingDto>> =
        networkExecutor.execute { apiService.getTokenSentimentRankings(range) }

    /**
     * No parameters; returns one distribution object.
     */
    suspend fun getTopUserStanceDistribution(): ApiResult<DalvoVexResponseDto<TopUserStanceDistributionDto>> =
        networkExecutor.execute { apiService.getTopUserStanceDistribution() }

    /**
     * The text to translate is the only argument; no target language is passed from here.
     */
    suspend fun reqAITranslate(
        content: String
    ): ApiResult<DalvoVexResponseDto<TranslateDto>>  = networkExecutor.execute { apiService.reqAITranslate(content) }


    // Fetches market and exchange data from the API through the network executor.
    suspend fun getMarketCapChart(days: Int): ApiResult<DalvoVexResponseDto<List<List<Double>>>> =
        networkExecutor.execute { apiService.getMarketCapChart(days) }

    /**
     * The payload is a list of MarketHotPlateDto, unlike getPlateList, which pages through a
     * PlateListDto.
     */
    suspend fun getMarketHotPlates(): ApiResult<DalvoVexResponseDto<List<MarketHotPlateDto>>> =
        networkExecutor.execute { apiService.getMarketHotPlates() }

    /**
     * Gainers and losers share MarketCoinListDto with getMarketCoinList, so the same mapping code
     * can read all three.
     */
    suspend fun getMarketOverviewGainers(): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> =
        networkExecutor.execute { apiService.getMarketOverviewGainers() }

    /**
     * Same shape as the gainers call; only the service method differs.
     */
    suspend fun getMarketOverviewLosers(): ApiResult<DalvoVexResponseDto<MarketCoinListDto>> =
        networkExecutor.execute { apiService.getMarketOverviewLosers() }

    /**
     * type defaults to 1, so a call with no argument sends 1; other Int values go through
     * unchecked.
     */
    suspend fun getMarketEtf(type: Int = 1): ApiResult<DalvoVexResponseDto<List<MarketEtfFlowDto>>> =
        networkExecutor.execute { apiService.getMarketEtf(type) }

    /**
     * No parameters; one whale dynamics object per call.
     */
    suspend fun getMarketWhaleDynamics(): ApiResult<DalvoVexResponseDto<MarketWhaleDynamicsDto>> =
        networkExecutor.execute { apiService.getMarketWhaleDynamics() }

    /**
     * No parameters; one exchange rank object per call.
     */
    suspend fun getMarketExchangeRank(): ApiResult<DalvoVexResponseDto<MarketExchangeRankDto>> =
        networkExecutor.execute { apiService.getMarketExchangeRank() }

    /**
     * A list payload of overview cards, like getMarketGlobalOverview.
     */
    suspend fun getExchangeOverview(): ApiResult<DalvoVexResponseDto<List<ExchangeOverviewCardDto>>> =
        networkExecutor.execute { apiService.getExchangeOverview() }

    /**
     * The defaults send a null tab, page 1 and pageSize 20 when the caller gives nothing.
     */
    suspend fun getExchangeWeeklyListingDelisting(
        tab: String? = null,
        page: Int = 1,
        pageSize: Int = 20,
    ): ApiResult<DalvoVexResponseDto<ExchangeWeeklyListingDelistingDto>> =
        networkExecutor.execute { apiService.getExchangeWeeklyListingDelisting(tab, page, pageSize) }

    /**
     * code may be null and is forwarded as null. Unlike the weekly listing call above, page and
     * pageSize have no defaults here.
     */
    suspend fun getExchangeList(
        code: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeListDto>> =
        networkExecutor.execute { apiService.getExchangeList(code, page, pageSize) }

    // Every endpoint runs through networkExecutor.execute, so all calls share its result wrapping and
    // return an ApiResult.
    // 3. 公链页面接口
    suspend fun getChainOverview(): ApiResult<DalvoVexResponseDto<ChainOverviewDto>> =
        networkExecutor.execute { apiService.getChainOverview() }

    /**
     * chainLayer is a raw string; it and the paging values are passed positionally in this order.
     */
    suspend fun getChainRank(chainLayer: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<ChainRankDto>> =
        networkExecutor.execute { apiService.getChainRank(chainLayer, page, pageSize) }

    /**
     * The chain calls that follow are keyed by chainName rather than an id, and the name is
     * forwarded without trimming or case change.
     */
    suspend fun getChainInfo(chainName: String): ApiResult<DalvoVexResponseDto<ChainInfoDto>> =
        networkExecutor.execute { apiService.getChainInfo(chainName) }

    /**
     * Uses the same chainName key as getChainInfo, but it is a separate request with its own DTO.
     */
    suspend fun getChainBasicInfo(chainName: String): ApiResult<DalvoVexResponseDto<ChainBasicInfoDto>> =
        networkExecutor.execute { apiService.getChainBasicInfo(chainName) }

    /**
     * A single request keyed by chainName.
     */
    suspend fun getChainExternalLinks(chainName: String): ApiResult<DalvoVexResponseDto<ChainExternalLinksDto>> =
        networkExecutor.execute { apiService.getChainExternalLinks(chainName) }

    /**
     * limit defaults to 5, so leaving it out asks for five similar chains.
     */
    suspend fun getChainSimilarChains(chainName: String, limit: Int = 5): ApiResult<DalvoVexResponseDto<ChainSimilarChainsDto>> =
        networkExecutor.execute { apiService.getChainSimilarChains(chainName, limit) }

    /**
     * Profile by chainName, forwarded unchanged.
     */
    suspend fun getChainProfile(chainName: String): ApiResult<DalvoVexResponseDto<ChainProfileDto>> =
        networkExecutor.execute { apiService.getChainProfile(chainName) }

    /**
     * No range argument is sent with the chain name, so the span of the TVL history is set by the
     * server.
     */
    suspend fun getChainTvlHistory(chainName: String): ApiResult<DalvoVexResponseDto<ChainTvlHistoryDto>> =
        networkExecutor.execute { apiService.getChainTvlHistory(chainName) }

    /**
     * ecosystemLimit defaults to null and is then sent as null rather than as a number.
     */
    suspend fun getChainEcosystem(chainName: String, ecosystemLimit: Int? = null): ApiResult<DalvoVexResponseDto<ChainEcosystemDto>> =
        networkExecutor.execute { apiService.getChainEcosystem(chainName, ecosystemLimit) }

    /**
     * Unlike getChainSimilarChains, limit has no default here and must be given.
     */
    suspend fun getChainTokens(chainName: String, limit: Int): ApiResult<DalvoVexResponseDto<ChainTokensDto>> =
        networkExecutor.execute { apiService.getChainTokens(chainName, limit) }


    // Every method passes its service call to networkExecutor.execute as a lambda, so the request runs
    // inside the executor and callers get an ApiResult around the service's DalvoVexResponseDto.
    suspend fun getChainDefi(
        chainName: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ChainDefiDto>> {
        // chainName, page and pageSize go positionally in that order, and none has a default.
        return networkExecutor.execute { apiService.getChainDefi(chainName, page, pageSize) }
    }

    suspend fun getChainNftMarkets(
        chainName: String,
        page: Int = 1,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<ChainNftMarketsDto>> {
        // page and pageSize default to 1 and 20.
        return networkExecutor.execute { apiService.getChainNftMarkets(chainName, page, pageSize) }
    }

    suspend fun getChainNewsUpdates(
        id: String,
        tab: String,
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<DalvoVexResponseDto<PlateNewsDto>> {
        // Returns PlateNewsDto, the same type as getPlateNews. tab must be non-null, and page and
        // pageSize default to 1 and 10.
        return networkExecutor.execute { apiService.getChainNewsUpdates(id, tab, page, pageSize) }
    }

    suspend fun getExchangeInfoHeader(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeInfoHeaderDto>> {
        // The exchange calls that follow take the exchange id as a string and forward it
        // unchanged.
        return networkExecutor.execute { apiService.getExchangeInfoHeader(id) }
    }

    suspend fun getExchangeInfoBasic(
        id: String
    ): ApiResult<DalvoVexResponseDto<List<ExchangeBasicInfoDto>>> {
        // The basic info comes back as a list of ExchangeBasicInfoDto rather than one object.
        return networkExecutor.execute { apiService.getExchangeInfoBasic(id) }
    }

    suspend fun getExchangeInfoLinks(
        id: String
    ): ApiResult<DalvoVexResponseDto<List<ExchangeInfoLinksDto>>> {
        // The links also come back as a list.
        return networkExecutor.execute { apiService.getExchangeInfoLinks(id) }
    }

    suspend fun getExchangeInfoPor(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangePorDto>> {
        // A single object keyed by the exchange id.
        return networkExecutor.execute { apiService.getExchangeInfoPor(id) }
    }

    suspend fun getExchangeTradingPairs(
        id: String,
        type: String,
        quote: String
    ): ApiResult<DalvoVexResponseDto<ExchangeTradingPairsDto>> {
        // id, type and quote are passed positionally. All three are strings, so a wrong order
        // would compile and send swapped values.
        return networkExecutor.execute { apiService.getExchangeTradingPairs(id, type, quote) }
    }

    suspend fun getExchangeTradingPairsMenu(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeTradingPairsMenuDto>> {
        // The menu is a separate request from the pairs; its result is not fed into
        // getExchangeTradingPairs here.
        return networkExecutor.execute { apiService.getExchangeTradingPairsMenu(id) }
    }

    // 远程数据源：调用 DalvoVexApiService 接口并交由 NetworkExecutor 执行。
    // 统一返回 ApiResult。
    suspend fun getExchangeProductMatrix(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeProductMatrixDto>> =
        networkExecutor.execute { apiService.getExchangeProductMatrix(id) }

    /**
     * cycle is a raw string with no default, forwarded together with the id.
     */
    suspend fun getExchangePlatformCoin(
        id: String,
        cycle: String
    ): ApiResult<DalvoVexResponseDto<ExchangePlatformCoinDto>> =
        networkExecutor.execute { apiService.getExchangePlatformCoin(id, cycle) }

    /**
     * Takes the same id and cycle pair as the platform coin call, passed positionally.
     */
    suspend fun getExchangeVolumeAnalysis(
        id: String,
        cycle: String
    ): ApiResult<DalvoVexResponseDto<ExchangeVolumeAnalysisDto>> =
        networkExecutor.execute { apiService.getExchangeVolumeAnalysis(id, cycle) }

    /**
     * Keyed by id only, whereas getExchangeWeeklyListingDelisting takes a tab and paging instead
     * of an id.
     */
    suspend fun getExchangeListingDelisting(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeListingDelistingDto>> =
        networkExecutor.execute { apiService.getExchangeListingDelisting(id) }

    /**
     * A single id-keyed request.
     */
    suspend fun getExchangeRegulatoryCompliance(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeRegulatoryComplianceDto>> =
        networkExecutor.execute { apiService.getExchangeRegulatoryCompliance(id) }

    /**
     * Timeline for one exchange; the payload type is ExchangeEventDto.
     */
    suspend fun getExchangeTimeline(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeEventDto>> =
        networkExecutor.execute { apiService.getExchangeTimeline(id) }

    /**
     * A single id-keyed request.
     */
    suspend fun getExchangeNetInflow(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeNetInflowDto>> =
        networkExecutor.execute { apiService.getExchangeNetInflow(id) }

    /**
     * page is required and pageSize defaults to 20; no exchange id is involved.
     */
    suspend fun getExchangeCexRanking(
        page: Int,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<ExchangeCexRankingDto>> =
        networkExecutor.execute { apiService.getExchangeCexRanking(page, pageSize) }

    /**
     * A single id-keyed request.
     */
    suspend fun getExchangeLaunchPool(
        id: String
    ): ApiResult<DalvoVexResponseDto<ExchangeLaunchPoolDto>> =
        networkExecutor.execute { apiService.getExchangeLaunchPool(id) }


    // Each method runs a call on the API service through the network executor.
    suspend fun getExchangeNewsUpdates(
        id: String,
        tab: String,
        page: Int,
        pageSize: Int
    ): ApiResult<DalvoVexResponseDto<ExchangeNewsUpdatesDto>> {
        // Calls the same service method as getCoinNewsUpdates, but sends ExchangeNewsType and
        // requires a non-null tab.
        return networkExecutor.execute {
            // Named arguments here, while getCoinNewsUpdates passes the same values positionally;
            // that call depends on the service's parameter order and this one on its parameter
            // names.
            apiService.getExchangeNewsUpdates(
                type = ExchangeNewsType,
                id = id,
                tab = tab,
                page = page,
                pageSize = pageSize
            )
        }
    }

    /**
     * Takes only paging values and no exchange id, yet returns the same ExchangeNewsUpdatesDto as
     * the per-exchange news.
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

    /**
     * Paging only, with the same payload type as the other exchange news calls.
     */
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

    /**
     * Paging only, with the same payload type.
     */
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
        // No parameters; MarketWalletAppsDto comes back in the usual envelope.
        return networkExecutor.execute { apiService.getMarketWalletApps() }
    }

    /**
     * The plate calls start here; the dashboard takes no arguments.
     */
    suspend fun getPlateDashboard(): ApiResult<DalvoVexResponseDto<PlateDashboardDto>> {
        return networkExecutor.execute {
            apiService.getPlateDashboard()
        }
    }

    /**
     * page and pageSize are required here, while getPlateNews gives them defaults.
     */
    suspend fun getPlateList(page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<PlateListDto>> {
        return networkExecutor.execute {
            apiService.getPlateList(page = page, pageSize = pageSize)
        }
    }

    /**
     * The plate calls that follow are keyed by a string id, forwarded unchanged.
     */
    suspend fun getPlateDetail(id: String): ApiResult<DalvoVexResponseDto<PlateDetailDto>> {
        return networkExecutor.execute {
            apiService.getPlateDetail(id = id)
        }
    }

    /**
     * A single id-keyed request.
     */
    suspend fun getPlateThesis(id: String): ApiResult<DalvoVexResponseDto<PlateThesisDto>> {
        return networkExecutor.execute {
            apiService.getPlateThesis(id = id)
        }
    }

    /**
     * period is a raw string with no default, sent together with the plate id.
     */
    suspend fun getPlatePerformance(id: String, period: String): ApiResult<DalvoVexResponseDto<PlatePerformanceDto>> {
        return networkExecutor.execute {
            apiService.getPlatePerformance(id = id, period = period)
        }
    }

    // Remote calls that fetch plate data (constituents, leaders, sentiment, timeline, news)
    // and wallet data (overview, hot rank, security events, official notices, media news).
    // Each call runs through the network executor and forwards to the API service.
    suspend fun getPlateConstituents(id: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<PlateConstituentsDto>> =
        networkExecutor.execute { apiService.getPlateConstituents(id, page, pageSize) }

    /**
     * A single id-keyed request.
     */
    suspend fun getPlateLeaders(id: String): ApiResult<DalvoVexResponseDto<PlateLeadersDto>> =
        networkExecutor.execute { apiService.getPlateLeaders(id) }

    /**
     * A single id-keyed request.
     */
    suspend fun getPlateSentiment(id: String): ApiResult<DalvoVexResponseDto<PlateSentimentDto>> =
        networkExecutor.execute { apiService.getPlateSentiment(id) }

    /**
     * A single id-keyed request.
     */
    suspend fun getPlateTimeline(id: String): ApiResult<DalvoVexResponseDto<PlateTimelineDto>> =
        networkExecutor.execute { apiService.getPlateTimeline(id) }

    /**
     * page and pageSize default to 1 and 10, and the result type PlateNewsDto matches
     * getChainNewsUpdates.
     */
    suspend fun getPlateNews(
        id: String,
        page: Int = 1,
        pageSize: Int = 10,
    ): ApiResult<DalvoVexResponseDto<PlateNewsDto>> =
        networkExecutor.execute { apiService.getPlateNews(id, page, pageSize) }

    /**
     * No parameters.
     */
    suspend fun getWalletOverview(): ApiResult<DalvoVexResponseDto<WalletOverviewDto>> =
        networkExecutor.execute { apiService.getWalletOverview() }

    /**
     * No parameters.
     */
    suspend fun getWalletHotRank(): ApiResult<DalvoVexResponseDto<WalletHotRankDto>> =
        networkExecutor.execute { apiService.getWalletHotRank() }

    /**
     * severity is required. page and pageSize default to null and are then sent as null rather
     * than as numbers.
     */
    suspend fun getWalletSecurityEvents(
        severity: String,
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<WalletDynamicListDto>> =
        networkExecutor.execute { apiService.getWalletSecurityEvents(severity, page, pageSize) }

    /**
     * Paging only, with both values nullable and null by default; returns the same
     * WalletDynamicListDto as the security events call.
     */
    suspend fun getWalletOfficialNotice(
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<WalletDynamicListDto>> =
        networkExecutor.execute { apiService.getWalletOfficialNotice(page, pageSize) }

    /**
     * Same nullable paging and the same payload type as the official notices call.
     */
    suspend fun getWalletMediaNews(
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<WalletDynamicListDto>> =
        networkExecutor.execute { apiService.getWalletMediaNews(page, pageSize) }

    // Suspend calls that fetch wallet lists, details, AI results, audits, timelines
    // and related data from the DalvoVex API, each run through the network executor.
    suspend fun getWalletList(code: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<WalletListDto>> =
        networkExecutor.execute {
            // code, page and pageSize are passed positionally; code is non-null here, unlike the
            // nullable code of getExchangeList.
            apiService.getWalletList(code, page, pageSize)
        }

    suspend fun getWalletDetail(id: String): ApiResult<DalvoVexResponseDto<WalletDetailDto>> =
        networkExecutor.execute {
            // The wallet detail calls that follow each take only the wallet id and forward it
            // unchanged.
            apiService.getWalletDetail(id)
        }

    suspend fun getWalletAiSuitability(id: String): ApiResult<DalvoVexResponseDto<WalletAiSuitabilityDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletAiSuitability(id)
        }

    suspend fun getWalletAiAsk(id: String): ApiResult<DalvoVexResponseDto<WalletAiAskDto>> =
        networkExecutor.execute {
            // Takes only the id; no question text is sent from here.
            apiService.getWalletAiAsk(id)
        }

    suspend fun getWalletSecurityAudit(id: String): ApiResult<DalvoVexResponseDto<WalletSecurityAuditDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletSecurityAudit(id)
        }

    suspend fun getWalletTimelineEvents(id: String): ApiResult<DalvoVexResponseDto<WalletTimelineEventsDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletTimelineEvents(id)
        }

    suspend fun getWalletPeerComparison(id: String): ApiResult<DalvoVexResponseDto<WalletPeerComparisonDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletPeerComparison(id)
        }

    suspend fun getWalletEcosystem(id: String): ApiResult<DalvoVexResponseDto<WalletEcosystemDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletEcosystem(id)
        }

    suspend fun getWalletCommunitySentiment(id: String): ApiResult<DalvoVexResponseDto<WalletCommunitySentimentDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletCommunitySentiment(id)
        }

    suspend fun getWalletDetailInfo(id: String): ApiResult<DalvoVexResponseDto<WalletDetailInfoDto>> =
        networkExecutor.execute {
            // A single id-keyed request.
            apiService.getWalletDetailInfo(id)
        }

    suspend fun getWalletNewsUpdates(id: String, tab: String, page: Int, pageSize: Int): ApiResult<DalvoVexResponseDto<WalletNewsUpdatesDto>> =
        networkExecutor.execute { apiService.getWalletNewsUpdates(id, tab, page, pageSize) }

    /**
     * No parameters.
     */
    suspend fun getWhaleAssets(): ApiResult<DalvoVexResponseDto<WhaleAssetsDto>> =
        networkExecutor.execute { apiService.getWhaleAssets() }

    /**
     * symbols is one string, forwarded as is; this code neither splits nor joins it.
     */
    suspend fun getWhaleMetrics(symbols: String): ApiResult<DalvoVexResponseDto<WhaleMetricsDto>> =
        networkExecutor.execute { apiService.getWhaleMetrics(symbols) }

    /**
     * items and symbols are both strings passed positionally, so their order must match the
     * service.
     */
    suspend fun getWhaleTrend7d(items: String, symbols: String): ApiResult<DalvoVexResponseDto<WhaleTrend7dDto>> =
        networkExecutor.execute { apiService.getWhaleTrend7d(items, symbols) }

    /**
     * symbols is forwarded as one string.
     */
    suspend fun getWhaleEvents(symbols: String): ApiResult<DalvoVexResponseDto<WhaleEventsDto>> =
        networkExecutor.execute { apiService.getWhaleEvents(symbols) }

    /**
     * symbols is optional here, unlike in the other whale market calls, and is sent as null when
     * left out.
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
            // Six positional arguments, four of them strings, so the order symbols, keyword,
            // status, rating must match the service exactly.
            apiService.getWhaleList(symbols, keyword, status, rating, page, pageSize)
        }

    /**
     * address is required; blockchain is optional and sent as null when left out.
     */
    suspend fun getWhaleDetail(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleProfileDetailDto>> =
        networkExecutor.execute { apiService.getWhaleDetail(address, blockchain) }

    /**
     * Takes the same address and optional blockchain pair as getWhaleDetail.
     */
    suspend fun getWhaleDetailMetrics(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleDetailMetricsDto>> =
        networkExecutor.execute { apiService.getWhaleDetailMetrics(address, blockchain) }

    // Suspend functions that fetch whale and project rating data through the network executor.
    // ===================== 鲸鱼接口 =====================

    suspend fun getWhaleIdentity(
        address: String,
        chain: String
    ): ApiResult<DalvoVexResponseDto<WhaleIdentityDto>> = networkExecutor.execute {
        // Here the chain argument is required and named chain, unlike the optional blockchain of
        // the neighbouring whale calls.
        apiService.getWhaleIdentity(address, chain)
    }

    suspend fun getWhaleAssetClasses(
        address: String
    ): ApiResult<DalvoVexResponseDto<WhaleAssetClassesDto>> = networkExecutor.execute {
        // Keyed by address alone; no chain is sent.
        apiService.getWhaleAssetClasses(address)
    }

    suspend fun getWhalePortfolio(
        address: String
    ): ApiResult<DalvoVexResponseDto<WhalePortfolioDto>> = networkExecutor.execute {
        // Keyed by address alone.
        apiService.getWhalePortfolio(address)
    }

    suspend fun getWhalePerformance(
        address: String,
        blockchain: String? = null,
        period: String = "12M"
    ): ApiResult<DalvoVexResponseDto<WhalePerformanceDto>> = networkExecutor.execute {
        // period defaults to "12M", so a call with only an address sends that period and a null
        // blockchain.
        apiService.getWhalePerformance(address, blockchain, period)
    }

    suspend fun getWhaleRecentTransactions(
        address: String,
        chain: String? = null,
        type: String? = null,
        page: Int = 1,
        pageSize: Int = 20
    ): ApiResult<DalvoVexResponseDto<WhaleRecentTransactionsDto>> = networkExecutor.execute {
        // The defaults are a null chain and type, page 1 and pageSize 20, and all five values go
        // in this order.
        apiService.getWhaleRecentTransactions(address, chain, type, page, pageSize)
    }

    suspend fun getWhaleBehaviorPatterns(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleBehaviorPatternsDto>> = networkExecutor.execute {
        // Sends the address plus an optional blockchain.
        apiService.getWhaleBehaviorPatterns(address, blockchain)
    }

    suspend fun getWhaleRelationNetwork(
        address: String,
        blockchain: String? = null
    ): ApiResult<DalvoVexResponseDto<WhaleRelationNetworkDto>> = networkExecutor.execute {
        // Sends the address plus an optional blockchain.
        apiService.getWhaleRelationNetwork(address, blockchain)
    }

    suspend fun getWhaleClassicPositionCases(
        address: String,
        blockchain: String? = null,
        page: Int = 1,
        pageSize: Int = 3
    ): ApiResult<DalvoVexResponseDto<WhaleClassicPositionCasesDto>> = networkExecutor.execute {
        // pageSize defaults to 3, smaller than the 20 used by the other paged whale call.
        apiService.getWhaleClassicPositionCases(address, blockchain, page, pageSize)
    }

    // ===================== 项目评级统计 =====================

    suspend fun getProjectRatingStatsOverview(): ApiResult<DalvoVexResponseDto<ProjectRatingStatsOverviewDto>> =
        networkExecutor.execute {
            // No parameters.
            apiService.getProjectRatingStatsOverview()
        }

    // Every request goes through networkExecutor.execute, so callers get one ApiResult shape for all
    // endpoints. The DalvoVexResponseDto envelope inside is returned as is, and callers must read its
    // contents themselves.
    suspend fun getProjectRatingOverview(): ApiResult<DalvoVexResponseDto<ProjectRatingOverviewDto>> {
        // No parameters; getProjectRatingStatsOverview is a separate endpoint with its own DTO.
        return networkExecutor.execute { apiService.getProjectRatingOverview() }
    }

    suspend fun getProjectRatingCategoryList(): ApiResult<DalvoVexResponseDto<ProjectRatingCategoryListDto>> {
        // No parameters.
        return networkExecutor.execute { apiService.getProjectRatingCategoryList() }
    }

    suspend fun getProjectRatingList(
        page: Int,
        pageSize: Int,
        categoryId: String,
    ): ApiResult<DalvoVexResponseDto<ProjectRatingListDto>> {
        // The positional order is page, pageSize, categoryId, with the key last, unlike most calls
        // here, where the key comes first.
        return networkExecutor.execute { apiService.getProjectRatingList(page, pageSize, categoryId) }
    }

    suspend fun getProjectRatingProjectProfile(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingProjectProfileDto>> {
        // The project rating calls that follow are keyed by coinId and forward it unchanged.
        return networkExecutor.execute { apiService.getProjectRatingProjectProfile(coinId) }
    }

    suspend fun getProjectRatingDetail(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingDetailDto>> {
        // A single coinId-keyed request.
        return networkExecutor.execute { apiService.getProjectRatingDetail(coinId) }
    }

    suspend fun getProjectRatingComprehensiveRating(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingComprehensiveDto>> {
        // A single coinId-keyed request.
        return networkExecutor.execute { apiService.getProjectRatingComprehensiveRating(coinId) }
    }

    suspend fun getProjectRatingDimensionDetail(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingDimensionDetailDto>> {
        // A single coinId-keyed request.
        return networkExecutor.execute { apiService.getProjectRatingDimensionDetail(coinId) }
    }

    suspend fun getProjectRatingHistory(
        coinId: String,
        range: String,
    ): ApiResult<DalvoVexResponseDto<ProjectRatingHistoryDto>> {
        // range is a raw string sent along with the coin id.
        return networkExecutor.execute { apiService.getProjectRatingHistory(coinId, range) }
    }

    suspend fun getProjectRatingOutlook(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingOutlookDto>> {
        // A single coinId-keyed request.
        return networkExecutor.execute { apiService.getProjectRatingOutlook(coinId) }
    }

    suspend fun getProjectRatingSameGradeProjects(coinId: String): ApiResult<DalvoVexResponseDto<ProjectRatingSameGradeProjectsDto>> {
        // A single coinId-keyed request.
        return networkExecutor.execute { apiService.getProjectRatingSameGradeProjects(coinId) }
    }


    suspend fun getWatchlistGroups(): ApiResult<DalvoVexResponseDto<WatchlistGroupListDto>> {
        return networkExecutor.execute {
            // No parameters; the groups come back in the envelope.
            apiService.getWatchlistGroups()
        }
    }

    suspend fun getWatchlistCoins(groupId: String): ApiResult<DalvoVexResponseDto<WatchlistCoinListDto>> {
        return networkExecutor.execute {
            // Returns the coins of one group, selected by groupId.
            apiService.getWatchlistCoins(groupId)
        }
    }

    /**
     * All four fields are strings, open included, and go positionally as id, name, desc, open. The
     * Any? payload gives callers no typed body.
     */
    suspend fun saveWatchlistGroup(
        id: String,
        name: String,
        desc: String,
        open: String,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.saveWatchlistGroup(id, name, desc, open)
        }
    }

    /**
     * Deletes by id; the payload is untyped.
     */
    suspend fun deleteWatchlistGroup(id: String): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.deleteWatchlistGroup(id)
        }
    }

    /**
     * ids is one string forwarded as is; unlike in collectWatchlistCoins, it is not split here.
     */
    suspend fun orderWatchlistGroups(ids: String): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.orderWatchlistGroups(ids)
        }
    }

    /**
     * isTop is a string, not a Boolean; the values go positionally as coinId, groupId, isTop.
     */
    suspend fun setWatchlistCoinTop(
        coinId: String,
        groupId: String,
        isTop: String,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        return networkExecutor.execute {
            apiService.setWatchlistCoinTop(coinId, groupId, isTop)
        }
    }

    suspend fun collectWatchlistCoin(
        id: String,
        status: Int,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        // Delegates instead of calling the service directly, so a single-coin collect gets the
        // same local update and change event as a batch.
        return collectWatchlistCoins(ids = id, status = status)
    }

    suspend fun collectWatchlistCoins(
        ids: String,
        status: Int,
    ): ApiResult<DalvoVexResponseDto<Any?>> {
        // The request runs first, and the local store is touched only once its result is known.
        val result = networkExecutor.execute {
            apiService.collectWatchlistCoins(ids, status)
        }
        // Example: ids "btc, eth,,  " with status 1 and a Success whose envelope status is 200
        // adds "btc" and "eth". A Failure, or a Success with any other status, leaves the store
        // and the event untouched.
        if (result is ApiResult.Success && result.data.status == SuccessStatusCode) {
            // Mirror the change in the local behavior records: 0 removes, 1 adds.
            ids.split(',')
                .asSequence()
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .forEach { coinId ->
                    when (status) {
                        // Uses the same two leading literals as the add below; the two calls must
                        // stay in step so removal and insertion reach the same records.
                        0 -> userBehaviorIdDao.delete("optional", "coin", coinId)
                        // A status other than 0 or 1 matches neither branch, so the store is left
                        // alone, yet the event below still fires.
                        1 -> userBehaviorIdDao.add("optional", "coin", coinId)
                    }
                }
            // The flow lives in the companion, so every instance shares it. With no replay and a
            // one-slot buffer, a collector that is not already waiting misses this event.
            mutableWatchlistCoinChangedEvent.tryEmit(Unit)
        }
        // The result is returned unchanged, whatever happened locally.
        return result
    }
}
