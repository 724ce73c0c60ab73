/*
 * Declares the app's HTTP API as a Retrofit interface, and Retrofit generates the implementation
 * at runtime. Each method is a suspend function whose annotations set the verb, the path and how
 * each argument is encoded. Paths resolve against the client's base URL, except where a full URL
 * is written. Arguments travel as query parameters, form fields, path segments, headers,
 * converter-encoded bodies or multipart parts. Most methods decode a DalvoVexResponseDto envelope
 * around a payload type; a few read DalvoVexResponseListDto, a bare list or object, or Any.
 * Nothing here keeps state: host, converters and interceptors belong to whatever builds the
 * Retrofit instance.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.data.remote.dto.ActivityFiltersDto
import com.dalvovex.wufang.data.remote.dto.ActivityHotRankDto
import com.dalvovex.wufang.data.remote.dto.ActivityListDataDto
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto
import com.dalvovex.wufang.data.remote.dto.CardAiReadDto
import com.dalvovex.wufang.data.remote.dto.ChainBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainDefiDto
import com.dalvovex.wufang.data.remote.dto.ChainEcosystemDto
import com.dalvovex.wufang.data.remote.dto.ChainExternalLinksDto
import com.dalvovex.wufang.data.remote.dto.ChainInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainNftMarketsDto
import com.dalvovex.wufang.data.remote.dto.ChainOverviewDto
import com.dalvovex.wufang.data.remote.dto.ChainProfileDto
import com.dalvovex.wufang.data.remote.dto.ChainRankDto
import com.dalvovex.wufang.data.remote.dto.ChainSimilarChainsDto
import com.dalvovex.wufang.data.remote.dto.ChainTokensDto
import com.dalvovex.wufang.data.remote.dto.ChainTvlHistoryDto
import com.dalvovex.wufang.data.remote.dto.ChatHistoryDto
import com.dalvovex.wufang.data.remote.dto.CoinBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinContractVolumeRankDto
import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto
import com.dalvovex.wufang.data.remote.dto.CoinInvestmentAiProfileDto
import com.dalvovex.wufang.data.remote.dto.CoinKlineDto
import com.dalvovex.wufang.data.remote.dto.CoinMarketRatingDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectMarketDataDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectOnchainInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectPeerComparisonDto
import com.dalvovex.wufang.data.remote.dto.CoinRelatedLinksDto
import com.dalvovex.wufang.data.remote.dto.CommentMentionDataDto
import com.dalvovex.wufang.data.remote.dto.CommentUploadDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentCreateRequestDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto
import com.dalvovex.wufang.data.remote.dto.ContentFeedbackDto
import com.dalvovex.wufang.data.remote.dto.ContractVolumeMonthlyDto
import com.dalvovex.wufang.data.remote.dto.CountDataDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.DashboardModuleListDto
import com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardDto
import com.dalvovex.wufang.data.remote.dto.ExchangeBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeEventDto
import com.dalvovex.wufang.data.remote.dto.ExchangeFundingRateCompareDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoHeaderDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLaunchPoolDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLongShortRatioListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNetInflowDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.ExchangeOIDistributionDto
import com.dalvovex.wufang.data.remote.dto.ExchangeOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.ExchangePlatformCoinDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorDto
import com.dalvovex.wufang.data.remote.dto.ExchangeProductMatrixDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRateConfigDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRateValueDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryComplianceDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsMenuDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeAnalysisDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareDto
import com.dalvovex.wufang.data.remote.dto.ExchangeWeeklyListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.FilterOptionListDto
import com.dalvovex.wufang.data.remote.dto.FlashIndexDto
import com.dalvovex.wufang.data.remote.dto.FlashListDto
import com.dalvovex.wufang.data.remote.dto.FunItemDto
import com.dalvovex.wufang.data.remote.dto.FundingRateStatsDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundsDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundsStatsDto
import com.dalvovex.wufang.data.remote.dto.GrayscaleHoldingsDistributionDto
import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendDto
import com.dalvovex.wufang.data.remote.dto.H5VersionDto
import com.dalvovex.wufang.data.remote.dto.HomeNavConfigDto
import com.dalvovex.wufang.data.remote.dto.HotMarketListDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseBubbleProjectsDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseListDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseMajorEventsDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseOverviewDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseSubjectsDto
import com.dalvovex.wufang.data.remote.dto.MarkMessageReadAllRequestDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinListDto
import com.dalvovex.wufang.data.remote.dto.MarketEtfFlowDto
import com.dalvovex.wufang.data.remote.dto.MarketExchangeRankDto
import com.dalvovex.wufang.data.remote.dto.MarketGlobalOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.MarketHotPlateDto
import com.dalvovex.wufang.data.remote.dto.MarketHotStatsDto
import com.dalvovex.wufang.data.remote.dto.MarketIvOiDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewMetricsDto
import com.dalvovex.wufang.data.remote.dto.MarketSentimentOverviewDto
import com.dalvovex.wufang.data.remote.dto.MarketTopCoinsDto
import com.dalvovex.wufang.data.remote.dto.MarketWalletAppsDto
import com.dalvovex.wufang.data.remote.dto.MarketWhaleDynamicsDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.MessageTabsResponseDto
import com.dalvovex.wufang.data.remote.dto.NewDeviceLoginActionRequestDto
import com.dalvovex.wufang.data.remote.dto.NewsIndexDto
import com.dalvovex.wufang.data.remote.dto.NewsListDto
import com.dalvovex.wufang.data.remote.dto.OptionCallPutDistDto
import com.dalvovex.wufang.data.remote.dto.OptionExchangeOpenInterestHistoryDto
import com.dalvovex.wufang.data.remote.dto.PlateConstituentsDto
import com.dalvovex.wufang.data.remote.dto.PlateDashboardDto
import com.dalvovex.wufang.data.remote.dto.PlateDetailDto
import com.dalvovex.wufang.data.remote.dto.PlateLeadersDto
import com.dalvovex.wufang.data.remote.dto.PlateListDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.remote.dto.PlatePerformanceDto
import com.dalvovex.wufang.data.remote.dto.PlateSentimentDto
import com.dalvovex.wufang.data.remote.dto.PlateThesisDto
import com.dalvovex.wufang.data.remote.dto.PlateTimelineDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketComparisonSummaryDataDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketHotMarketsMenuDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketMarketCountsDto
import com.dalvovex.wufang.data.remote.dto.PredictionMarketTotalVolDto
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
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockItemDto
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.RenameChatHistoryRequestDto
import com.dalvovex.wufang.data.remote.dto.RenameChatHistoryResponseDto
import com.dalvovex.wufang.data.remote.dto.ReportDashboardDto
import com.dalvovex.wufang.data.remote.dto.ReportIndexDto
import com.dalvovex.wufang.data.remote.dto.ReportListDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeListDto
import com.dalvovex.wufang.data.remote.dto.SearchHotDto
import com.dalvovex.wufang.data.remote.dto.SearchResultSectionDto
import com.dalvovex.wufang.data.remote.dto.SearchTabsDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionOverviewDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTabListDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto
import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import com.dalvovex.wufang.data.remote.dto.TelegramBindSessionDto
import com.dalvovex.wufang.data.remote.dto.TgeUnlockListDto
import com.dalvovex.wufang.data.remote.dto.TgeUnlockOverviewDto
import com.dalvovex.wufang.data.remote.dto.ThemeListDto
import com.dalvovex.wufang.data.remote.dto.TimezoneConfigDto
import com.dalvovex.wufang.data.remote.dto.TokenSentimentRankingDto
import com.dalvovex.wufang.data.remote.dto.TokenUnlockListDto
import com.dalvovex.wufang.data.remote.dto.TokenUnlockStatsDto
import com.dalvovex.wufang.data.remote.dto.TopUserStanceDistributionDto
import com.dalvovex.wufang.data.remote.dto.TopicDashboardDto
import com.dalvovex.wufang.data.remote.dto.TopicListDto
import com.dalvovex.wufang.data.remote.dto.TranslateDto
import com.dalvovex.wufang.data.remote.dto.TwitterBindPrepareDto
import com.dalvovex.wufang.data.remote.dto.UpdateSubscriptionStatusRequestDto
import com.dalvovex.wufang.data.remote.dto.UserBehaviorIdsDto
import com.dalvovex.wufang.data.remote.dto.UserCollectIdsDto
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.data.remote.dto.UserFollowItem
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.data.remote.dto.UserLoginDeviceListDto
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.data.remote.dto.UserTabs
import com.dalvovex.wufang.data.remote.dto.UserTokenDto
import com.dalvovex.wufang.data.remote.dto.UserUploadAvatarDto
import com.dalvovex.wufang.data.remote.dto.UserWalletListDto
import com.dalvovex.wufang.data.remote.dto.VersionDto
import com.dalvovex.wufang.data.remote.dto.WalletAiAskDto
import com.dalvovex.wufang.data.remote.dto.WalletAiSuitabilityDto
import com.dalvovex.wufang.data.remote.dto.WalletCommunitySentimentDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailInfoDto
import com.dalvovex.wufang.data.remote.dto.WalletDynamicListDto
import com.dalvovex.wufang.data.remote.dto.WalletEcosystemDto
import com.dalvovex.wufang.data.remote.dto.WalletHotRankDto
import com.dalvovex.wufang.data.remote.dto.WalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.WalletNonceDto
import com.dalvovex.wufang.data.remote.dto.WalletOptionsDto
import com.dalvovex.wufang.data.remote.dto.WalletOverviewDto
import com.dalvovex.wufang.data.remote.dto.WalletPeerComparisonDto
import com.dalvovex.wufang.data.remote.dto.WalletSecurityAuditDto
import com.dalvovex.wufang.data.remote.dto.WalletTimelineEventsDto
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinListDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupListDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetClassesDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetsDto
import com.dalvovex.wufang.data.remote.dto.WhaleBehaviorPatternsDto
import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCasesDto
import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhaleEventsDto
import com.dalvovex.wufang.data.remote.dto.WhaleIdentityDto
import com.dalvovex.wufang.data.remote.dto.WhaleListDto
import com.dalvovex.wufang.data.remote.dto.WhaleMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto
import com.dalvovex.wufang.data.remote.dto.WhalePortfolioDto
import com.dalvovex.wufang.data.remote.dto.WhalePositionHeatDto
import com.dalvovex.wufang.data.remote.dto.WhaleProfileDetailDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import com.dalvovex.wufang.data.remote.dto.WhaleRelationNetworkDto
import com.dalvovex.wufang.data.remote.dto.WhaleTrend7dDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseListDto
import com.dalvovex.wufang.data.remote.dto.XAllUserRecentTweetsDto
import com.dalvovex.wufang.data.remote.dto.XTweetListTabsDto
import com.dalvovex.wufang.data.remote.dto.XTweetStanceFiltersDto
import com.dalvovex.wufang.feature.chance.LaunchPoolDto
import com.dalvovex.wufang.feature.chance.calendar.OpportunityCalendarDatesDto
import com.dalvovex.wufang.feature.chance.calendar.OpportunityCalendarDto
import com.dalvovex.wufang.feature.chance.calendar.OpportunityCalendarFiltersDto

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

// Retrofit rejects the wildcards Kotlin writes for Map<String, Any> parameters.
@JvmSuppressWildcards
interface DalvoVexApiService {

    // ── Exchanges ──────────────────────────────────────────────────────────

    @GET("v2/config/versions")
    suspend fun checkVersion(): DalvoVexResponseDto<VersionDto>

    /**
     * A full URL in the annotation replaces the base URL's scheme, host and path for this call
     * only, so it goes to a separate host. It is still sent through the same OkHttp client and
     * converters as every other method here.
     */
    @GET("https://cdn.static.example/v2/config/timezones")
    suspend fun fetchTimezones(): DalvoVexResponseDto<TimezoneConfigDto>

    /**
     * Paths without a leading slash are appended to the base URL's own path. A leading slash would
     * resolve from the host root and drop that path, so keep the current form when adding
     * endpoints. Like the other envelope calls, a non-2xx status makes Retrofit throw
     * HttpException from the suspend call instead of returning a value.
     */
    @GET("config/sys-config")
    suspend fun fetchSysConfig(): DalvoVexResponseDto<SysConfigDto>

    @GET("v2/active/activity-list")
    suspend fun getActivityList(
        @Query("category") category: String? = null,
        @Query("status") status: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<ActivityListDataDto>

    /**
     * Takes no arguments; the filter choices come back in ActivityFiltersDto.
     */
    @GET("v2/active/activity-filters")
    suspend fun getActivityFilters(): DalvoVexResponseDto<ActivityFiltersDto>

    /**
     * Takes no arguments and decodes the ranking into ActivityHotRankDto.
     */
    @GET("v2/active/activity-hot-rank")
    suspend fun getActivityHotRank(): DalvoVexResponseDto<ActivityHotRankDto>

    /**
     * The caller must pass page, while page_size falls back to 20. Both are sent as decimal
     * integers.
     */
    @GET("v2/exchanges/cex-ranking")
    suspend fun getExchangeCexRanking(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<ExchangeCexRankingDto>

    /**
     * The payload is a list placed directly inside the envelope, with no wrapper object.
     */
    @GET("v2/exchanges/overview")
    suspend fun getExchangeOverview(): DalvoVexResponseDto<List<ExchangeOverviewCardDto>>

    /**
     * Most of the per-exchange calls below pass the exchange identifier as a query parameter named
     * id. Retrofit URL-encodes it, so any string is accepted on the client side.
     */
    @GET("v2/exchanges/info")
    suspend fun getExchangeInfoHeader(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeInfoHeaderDto>

    /**
     * Uses the same id parameter as getExchangeInfoHeader and decodes into ExchangePorDto.
     */
    @GET("v2/exchanges/info-por")
    suspend fun getExchangeInfoPor(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangePorDto>

    /**
     * This method and the two after it take only paging arguments and no exchange id. All three
     * decode into the same ExchangeNewsUpdatesDto that getExchangeNewsUpdates returns, so a change
     * to that type affects all four.
     */
    @GET("v2/exchanges/media-news")
    suspend fun getExchangeMediaNews(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ExchangeNewsUpdatesDto>

    /**
     * Has the same shape as getExchangeMediaNews, with both paging values required and no
     * defaults.
     */
    @GET("v2/exchanges/negative-reports")
    suspend fun getExchangeNegativeReports(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ExchangeNewsUpdatesDto>

    /**
     * Takes one required exchange id and returns ExchangeNetInflowDto.
     */
    @GET("v2/exchanges/net-inflow")
    suspend fun getExchangeNetInflow(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeNetInflowDto>

    /**
     * The third exchange news list with required paging; it shares its payload type with the two
     * above.
     */
    @GET("v2/exchanges/official-channels")
    suspend fun getExchangeOfficialChannels(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ExchangeNewsUpdatesDto>

    /**
     * The product matrix for one exchange, keyed by the id query parameter.
     */
    @GET("v2/exchanges/product-matrix")
    suspend fun getExchangeProductMatrix(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeProductMatrixDto>

    /**
     * Returns ExchangeLaunchPoolDto for one exchange. It differs from getLaunchPools, which
     * returns the feature-level LaunchPoolDto.
     */
    @GET("v2/exchanges/launch-pool")
    suspend fun getExchangeLaunchPool(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeLaunchPoolDto>

    /**
     * Both id and cycle are required. cycle is sent as the exact string the caller provides.
     */
    @GET("v2/exchanges/platform-coin")
    suspend fun getExchangePlatformCoin(
        @Query("id") id: String,
        @Query("cycle") cycle: String
    ): DalvoVexResponseDto<ExchangePlatformCoinDto>

    /**
     * The listing and delisting data for one exchange. Compare getExchangeWeeklyListingDelisting,
     * which is not keyed by exchange.
     */
    @GET("v2/exchanges/listing-delisting")
    suspend fun getExchangeListingDelisting(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeListingDelistingDto>

    /**
     * This call and getExchangeRates hit the same path. The only difference on the wire is the id
     * query parameter. Each decodes the reply into a different payload type, so the reply must
     * match the shape of the method used.
     */
    @GET("config/exchange-rates")
    suspend fun getExchangeRate(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeRateValueDto>

    /**
     * Same path as getExchangeRate but with no id parameter. The reply is read as
     * ExchangeRateConfigDto.
     */
    @GET("config/exchange-rates")
    suspend fun getExchangeRates(): DalvoVexResponseDto<ExchangeRateConfigDto>

    /**
     * The menu that feeds getExchangeTradingPairs, keyed by exchange id.
     */
    @GET("v2/exchanges/trading-pairs-menu")
    suspend fun getExchangeTradingPairsMenu(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeTradingPairsMenuDto>

    /**
     * All three parameters are required and non-null, so id, type and quote always appear in the
     * query string.
     */
    @GET("v2/exchanges/trading-pairs")
    suspend fun getExchangeTradingPairs(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("quote") quote: String,
    ): DalvoVexResponseDto<ExchangeTradingPairsDto>

    /**
     * tab has a default but sits before page and pageSize, which do not. A caller who skips tab
     * must therefore pass page and pageSize by name. When tab is null it is left out, and the
     * other four parameters are always sent.
     */
    @GET("v2/exchanges/common-dynamic-news")
    suspend fun getExchangeNewsUpdates(
        @Query("type") type: String,
        @Query("id") id: String,
        @Query("tab") tab: String? = null,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ExchangeNewsUpdatesDto>
    /**
     * code is nullable but has no default, so callers must pass it, even as null. A null code
     * leaves the parameter off, while page and page_size are always sent.
     */
    @GET("v2/exchanges/list")
    suspend fun getExchangeList(
        @Query("code") code: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ExchangeListDto>

    /**
     * The basic info arrives as a list inside the envelope, not as a single object.
     */
    @GET("v2/exchanges/info-basic")
    suspend fun getExchangeInfoBasic(
        @Query("id") id: String
    ): DalvoVexResponseDto<List<ExchangeBasicInfoDto>>

    /**
     * Also list-shaped, like getExchangeInfoBasic, and keyed by the same id.
     */
    @GET("v2/exchanges/info-links")
    suspend fun getExchangeInfoLinks(
        @Query("id") id: String
    ): DalvoVexResponseDto<List<ExchangeInfoLinksDto>>

    /**
     * Returns ExchangeEventDto for one exchange's timeline.
     */
    @GET("v2/exchanges/timeline")
    suspend fun getExchangeTimeline(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeEventDto>

    /**
     * Every parameter has a default, so a bare call sends page=1&page_size=20 and no tab.
     */
    @GET("v2/exchanges/weekly-listing-delisting")
    suspend fun getExchangeWeeklyListingDelisting(
        @Query("tab") tab: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<ExchangeWeeklyListingDelistingDto>

    /**
     * Keyed by exchange id, like the other per-exchange detail calls.
     */
    @GET("v2/exchanges/regulatory-compliance")
    suspend fun getExchangeRegulatoryCompliance(
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeRegulatoryComplianceDto>

    /**
     * Both id and cycle are required. cycle is passed through unchanged, as in
     * getExchangePlatformCoin.
     */
    @GET("v2/exchanges/volume-analysis")
    suspend fun getExchangeVolumeAnalysis(
        @Query("id") id: String,
        @Query("cycle") cycle: String,
    ): DalvoVexResponseDto<ExchangeVolumeAnalysisDto>

    // ── Home Nav Config ───────────────────────────────────────────────────

    @GET("v2/config/nav")
    suspend fun getHomeNavConfig(): DalvoVexResponseDto<HomeNavConfigDto>

    /**
     * Both type and id are required, and the result is always decoded as ExchangeRecommendDto,
     * whatever type is passed.
     */
    @GET("v2/config/share")
    suspend fun getShareConfig(
        @Query("type") type: String,
        @Query("id") id: String
    ): DalvoVexResponseDto<ExchangeRecommendDto>

    // ── News ───────────────────────────────────────────────────────────────

    @GET("v2/news/index")
    suspend fun getNewsIndex(): DalvoVexResponseDto<NewsIndexDto>

    /**
     * There is no page parameter. The only position input is last_time, and level2 and last_time
     * are each dropped when null. level2 has no default, so callers must name it explicitly.
     */
    @GET("v2/news/list")
    suspend fun getNewsList(
        @Query("level2") level2: String?,
        @Query("last_time") lastTime: String? = null
    ): DalvoVexResponseDto<NewsListDto>

    /**
     * Takes no arguments; the result is read into FlashIndexDto.
     */
    @GET("v2/flash/index")
    suspend fun getFlashIndex(): DalvoVexResponseDto<FlashIndexDto>

    /**
     * Has the same parameter shape as getNewsList but decodes into FlashListDto.
     */
    @GET("v2/flash/list")
    suspend fun getFlashList(
        @Query("level2") level2: String?,
        @Query("last_time") lastTime: String? = null
    ): DalvoVexResponseDto<FlashListDto>

    /**
     * version is required. dev falls back to "0" and is sent on every call because it is non-null.
     */
    @GET("config/h5-env-version")
    suspend fun getInformationH5Version(
        @Query("version") version: String,
        @Query("dev") dev: String = "0",
    ): DalvoVexResponseDto<H5VersionDto>

    // ── Market ─────────────────────────────────────────────────────────────

    @GET("v2/market/coin-list")
    suspend fun getMarketCoinList(
        @Query("order") order: String,
        @Query("top") top: String? = null,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): DalvoVexResponseDto<MarketCoinListDto>

    /**
     * The gainers and losers calls both decode into MarketCoinListDto, the same type the coin-list
     * endpoints use.
     */
    @GET("v2/home/gainers")
    suspend fun getMarketOverviewGainers(): DalvoVexResponseDto<MarketCoinListDto>

    /**
     * The counterpart of getMarketOverviewGainers, with an identical payload type.
     */
    @GET("v2/home/losers")
    suspend fun getMarketOverviewLosers(): DalvoVexResponseDto<MarketCoinListDto>

    /**
     * The payload is untyped nested lists of doubles, so consumers must read the values by
     * position. days is required and sent as an integer.
     */
    @GET("v2/home/market-cap-chart")
    suspend fun getMarketCapChart(
        @Query("days") days: Int
    ): DalvoVexResponseDto<List<List<Double>>>

    /**
     * Takes no arguments and returns MarketOverviewMetricsDto.
     */
    @GET("v2/home/market-overview")
    suspend fun getMarketOverviewMetrics(): DalvoVexResponseDto<MarketOverviewMetricsDto>

    /**
     * The hot plates come back as a bare list inside the envelope.
     */
    @GET("v2/home/hot-plates")
    suspend fun getMarketHotPlates(): DalvoVexResponseDto<List<MarketHotPlateDto>>

    /**
     * The overview cards come back as a list inside the envelope.
     */
    @GET("v2/market/global-overview")
    suspend fun getMarketGlobalOverview(): DalvoVexResponseDto<List<MarketGlobalOverviewCardDto>>

    /**
     * type defaults to 1 and is non-null, so a bare call still sends type=1.
     */
    @GET("v2/market/etf")
    suspend fun getMarketEtf(
        @Query("type") type: Int = 1
    ): DalvoVexResponseDto<List<MarketEtfFlowDto>>

    /**
     * Takes no arguments; the payload is MarketSentimentOverviewDto.
     */
    @GET("v2/market/sentiment-overview")
    suspend fun getMarketSentimentOverview(): DalvoVexResponseDto<MarketSentimentOverviewDto>

    /**
     * Takes no arguments; the payload is MarketExchangeRankDto.
     */
    @GET("v2/market/exchange-rank")
    suspend fun getMarketExchangeRank(): DalvoVexResponseDto<MarketExchangeRankDto>

    /**
     * Takes no arguments; the payload is MarketTopCoinsDto.
     */
    @GET("v2/market/top-coins")
    suspend fun getMarketTopCoins(): DalvoVexResponseDto<MarketTopCoinsDto>

    /**
     * Takes no arguments; the payload is MarketWhaleDynamicsDto.
     */
    @GET("v2/market/whale-dynamics")
    suspend fun getMarketWhaleDynamics(): DalvoVexResponseDto<MarketWhaleDynamicsDto>

    /**
     * The IV/OI data is a list inside the envelope.
     */
    @GET("v2/market/iv-oi")
    suspend fun getMarketIvOi(): DalvoVexResponseDto<List<MarketIvOiDto>>

    /**
     * Takes no arguments; the payload is MarketWalletAppsDto.
     */
    @GET("v2/market/wallet-apps")
    suspend fun getMarketWalletApps(): DalvoVexResponseDto<MarketWalletAppsDto>

    /**
     * Takes no arguments; the payload is MarketHotStatsDto.
     */
    @GET("v2/market/hot-stats")
    suspend fun getMarketHotStats(): DalvoVexResponseDto<MarketHotStatsDto>

    /**
     * The summary that pairs with getFundingRounds below.
     */
    @GET("v2/opportunity/funding-rounds-stats")
    suspend fun getFundingRoundsStats(): DalvoVexResponseDto<FundingRoundsStatsDto>

    /**
     * Each map entry becomes one query parameter, in the map's iteration order. Retrofit rejects
     * null keys or values with IllegalArgumentException; the map's non-null types already prevent
     * null values from Kotlin.
     */
    @GET("v2/opportunity/funding-rounds")
    suspend fun getFundingRounds(
        @QueryMap map: Map<String, String>
    ): DalvoVexResponseDto<FundingRoundsDto>

    /**
     * order defaults to "start_date" and page_size to 20. mining_status is omitted when null. The
     * payload type lives in the feature.chance package rather than in the DTO package.
     */
    @GET("v2/opportunity/launch-pool")
    suspend fun getLaunchPools(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 20,
        @Query("order") order: String = "start_date",
        @Query("mining_status") miningStatus: String? = null,
    ): DalvoVexResponseDto<LaunchPoolDto>

    /**
     * The four filter values are all optional and each is left out when null. page and page_size
     * are always sent, with defaults of 1 and 20.
     */
    @GET("v2/opportunity/coin-unlock-list")
    suspend fun getCoinUnlockList(
        @Query("ord") ord: Int? = null,
        @Query("only_scheduled") onlyScheduled: Int? = null,
        @Query("large_unlock") largeUnlock: Int? = null,
        @Query("order") order: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<TokenUnlockListDto>

    /**
     * Takes no arguments; this is the stats header for the unlock list above.
     */
    @GET("v2/opportunity/coin-unlock-stats")
    suspend fun getCoinUnlockStats(): DalvoVexResponseDto<TokenUnlockStatsDto>

    /**
     * date is nullable without a default, so callers pass it explicitly. A null date sends no date
     * parameter.
     */
    @GET("v2/opportunity/calendar-filters")
    suspend fun getOpportunityCalendarFilters(
        @Query("date") date: String?
    ): DalvoVexResponseDto<OpportunityCalendarFiltersDto>

    /**
     * month is required and sent exactly as the caller formats it.
     */
    @GET("v2/opportunity/calendar-dates")
    suspend fun getOpportunityCalendarDates(
        @Query("month") month: String
    ): DalvoVexResponseDto<OpportunityCalendarDatesDto>

    /**
     * The filters are passed as a string map. The same QueryMap rules as getFundingRounds apply:
     * one parameter per entry, and no null keys or values.
     */
    @GET("v2/opportunity/calendar")
    suspend fun getOpportunityCalendar(
        @QueryMap params: Map<String, String>
    ): DalvoVexResponseDto<OpportunityCalendarDto>

    /**
     * This call and the four after it share the same path prefix; only the last segment differs.
     */
    @GET("v2/aradise-lost/overview")
    suspend fun getLostParadiseOverview(): DalvoVexResponseDto<LostParadiseOverviewDto>

    /**
     * page defaults to 1 and page_size to 8. type is dropped when null.
     */
    @GET("v2/aradise-lost/list")
    suspend fun getLostParadiseList(
        @Query("type") type: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 8
    ): DalvoVexResponseDto<LostParadiseListDto>

    /**
     * Has the same shape as getLostParadiseList but with a default page size of 10.
     */
    @GET("v2/aradise-lost/subjects")
    suspend fun getLostParadiseSubjects(
        @Query("type") type: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): DalvoVexResponseDto<LostParadiseSubjectsDto>

    // The category falls back to the given type when omitted.
    @GET("v2/aradise-lost/bubble-projects")
    suspend fun getLostParadiseBubbleProjects(
        @Query("type") type: String? = null,
        @Query("category") category: String? = type,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 9
    ): DalvoVexResponseDto<LostParadiseBubbleProjectsDto>

    /**
     * Only paging parameters, with defaults of 1 and 10.
     */
    @GET("v2/aradise-lost/major-events")
    suspend fun getLostParadiseMajorEvents(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): DalvoVexResponseDto<LostParadiseMajorEventsDto>

    /**
     * The unlock list arrives as a bare list of ProjectUnlockItemDto inside the envelope.
     */
    @GET("v2/project/unlock-list")
    suspend fun getProjectUnlockList(
        @Query("project_id") projectId: String
    ): DalvoVexResponseDto<List<ProjectUnlockItemDto>>

    /**
     * Uses the same project_id key as getProjectUnlockList but returns a single detail object.
     */
    @GET("v2/project/unlock-detail")
    suspend fun getProjectUnlockDetail(@Query("project_id") projectId: String): DalvoVexResponseDto<ProjectUnlockDetailDto>

    /**
     * Only status is required. order, keyword, page and page_size are all nullable and are left
     * off when null, so a call with just a status sends no paging values.
     */
    @GET("front/v2/unlock/tge/list")
    suspend fun getTgeUnlockList(
        @Query("status") status: String,
        @Query("order") order: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<TgeUnlockListDto>

    /**
     * Takes no arguments; this is the overview paired with getTgeUnlockList.
     */
    @GET("front/v2/unlock/tge/overview")
    suspend fun getTgeUnlockOverview(): DalvoVexResponseDto<TgeUnlockOverviewDto>

    /**
     * range is required and passed through as given.
     */
    @GET("v2/x/token-sentiment-rankings")
    suspend fun getTokenSentimentRankings(
        @Query("range") range: String
    ): DalvoVexResponseDto<TokenSentimentRankingDto>

    /**
     * Takes no arguments; the payload is TopUserStanceDistributionDto.
     */
    @GET("v2/x/top-user-stance-distribution")
    suspend fun getTopUserStanceDistribution(): DalvoVexResponseDto<TopUserStanceDistributionDto>

    /**
     * Every entry of the map is sent as its own query parameter.
     */
    @GET("v2/theme/list")
    suspend fun getThemeList(
        @QueryMap params: Map<String, String>?
    ): DalvoVexResponseDto<ThemeListDto>

    /**
     * The chain calls from here on key the chain by the chain_name query parameter, URL-encoded by
     * Retrofit.
     */
    @GET("v2/chain/info")
    suspend fun getChainInfo(
        @Query("chain_name") chainName: String
    ): DalvoVexResponseDto<ChainInfoDto>

    /**
     * The TVL history for the chain named by chain_name.
     */
    @GET("v2/chain/tvl-history")
    suspend fun getChainTvlHistory(
        @Query("chain_name") chainName: String
    ): DalvoVexResponseDto<ChainTvlHistoryDto>

    /**
     * The basic info for one chain, keyed by chain_name.
     */
    @GET("v2/chain/basic-info")
    suspend fun getChainBasicInfo(
        @Query("chain_name") chainName: String
    ): DalvoVexResponseDto<ChainBasicInfoDto>

    /**
     * The external links for one chain, keyed by chain_name.
     */
    @GET("v2/chain/external-links")
    suspend fun getChainExternalLinks(
        @Query("chain_name") chainName: String
    ): DalvoVexResponseDto<ChainExternalLinksDto>

    /**
     * Ranks chains by chain_layer rather than by name, with page and page_size both required.
     */
    @GET("v2/chain/rank")
    suspend fun getChainRank(
        @Query("chain_layer") chainLayer: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ChainRankDto>

    /**
     * Takes chain_name plus required paging.
     */
    @GET("v2/chain/defi")
    suspend fun getChainDefi(
        @Query("chain_name") chainName: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ChainDefiDto>

    /**
     * The profile for one chain, keyed by chain_name.
     */
    @GET("v2/chain/profile")
    suspend fun getChainProfile(
        @Query("chain_name") chainName: String
    ): DalvoVexResponseDto<ChainProfileDto>

    /**
     * ecosystem_limit is optional and is only sent when non-null.
     */
    @GET("v2/chain/ecosystem")
    suspend fun getChainEcosystem(
        @Query("chain_name") chainName: String,
        @Query("ecosystem_limit") ecosystemLimit: Int? = null
    ): DalvoVexResponseDto<ChainEcosystemDto>

    /**
     * limit is required here, unlike getChainSimilarChains, where it defaults to 5.
     */
    @GET("v2/chain/tokens")
    suspend fun getChainTokens(
        @Query("chain_name") chainName: String,
        @Query("limit") limit: Int
    ): DalvoVexResponseDto<ChainTokensDto>

    /**
     * A bare call sends limit=5 alongside chain_name.
     */
    @GET("v2/chain/similar-chains")
    suspend fun getChainSimilarChains(
        @Query("chain_name") chainName: String,
        @Query("limit") limit: Int = 5
    ): DalvoVexResponseDto<ChainSimilarChainsDto>

    /**
     * Takes chain_name plus required paging and returns ChainNftMarketsDto.
     */
    @GET("v2/chain/nft-markets")
    suspend fun getChainNftMarkets(
        @Query("chain_name") chainName: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ChainNftMarketsDto>

    /**
     * Keys the chain by id rather than chain_name. It decodes into PlateNewsDto, the same type
     * getPlateNews returns.
     */
    @GET("v2/chain/news-updates")
    suspend fun getChainNewsUpdates(
        @Query("id") id: String,
        @Query("tab") tab: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<PlateNewsDto>

    /**
     * Takes no arguments; the payload is ChainOverviewDto.
     */
    @GET("v2/chain/overview")
    suspend fun getChainOverview(): DalvoVexResponseDto<ChainOverviewDto>

    /**
     * The coin calls key the coin by the coin_id query parameter.
     */
    @GET("v2/market/basic-info")
    suspend fun getCoinBasicInfo(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinBasicInfoDto>

    /**
     * The rating for the coin identified by coin_id.
     */
    @GET("v2/market/rating")
    suspend fun getCoinMarketRating(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinMarketRatingDto>

    /**
     * Takes no arguments; the result feeds the category_id filter of getProjectRatingList.
     */
    @GET("v2/project-rating/category-list")
    suspend fun getProjectRatingCategoryList(): DalvoVexResponseDto<ProjectRatingCategoryListDto>

    /**
     * Takes no arguments; the payload is ProjectRatingOverviewDto.
     */
    @GET("v2/project-rating/overview")
    suspend fun getProjectRatingOverview(): DalvoVexResponseDto<ProjectRatingOverviewDto>

    /**
     * page and page_size are required. category_id is left off when null, so the list is then
     * requested without a category.
     */
    @GET("v2/project-rating/list")
    suspend fun getProjectRatingList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("category_id") categoryId: String? = null
    ): DalvoVexResponseDto<ProjectRatingListDto>

    /**
     * Takes no arguments; the payload is ProjectRatingStatsOverviewDto.
     */
    @GET("v2/project-rating/stats-overview")
    suspend fun getProjectRatingStatsOverview(): DalvoVexResponseDto<ProjectRatingStatsOverviewDto>

    /**
     * The detail calls under v2/project-rating each take just a coin_id.
     */
    @GET("v2/project-rating/detail")
    suspend fun getProjectRatingDetail(@Query("coin_id") coinId: String): DalvoVexResponseDto<ProjectRatingDetailDto>

    /**
     * The dimension detail for one coin_id.
     */
    @GET("v2/project-rating/dimension-detail")
    suspend fun getProjectRatingDimensionDetail(@Query("coin_id") coinId: String): DalvoVexResponseDto<ProjectRatingDimensionDetailDto>

    /**
     * The project profile for one coin_id.
     */
    @GET("v2/project-rating/project-profile")
    suspend fun getProjectRatingProjectProfile(@Query("coin_id") coinId: String): DalvoVexResponseDto<ProjectRatingProjectProfileDto>

    /**
     * The comprehensive rating for one coin_id.
     */
    @GET("v2/project-rating/comprehensive-rating")
    suspend fun getProjectRatingComprehensiveRating(@Query("coin_id") coinId: String): DalvoVexResponseDto<ProjectRatingComprehensiveDto>

    /**
     * The only project-rating call that takes a second parameter, range, which is required.
     */
    @GET("v2/project-rating/rating-history")
    suspend fun getProjectRatingHistory(
        @Query("coin_id") coinId: String,
        @Query("range") range: String
    ): DalvoVexResponseDto<ProjectRatingHistoryDto>

    /**
     * The rating outlook for one coin_id.
     */
    @GET("v2/project-rating/rating-outlook")
    suspend fun getProjectRatingOutlook(@Query("coin_id") coinId: String): DalvoVexResponseDto<ProjectRatingOutlookDto>

    /**
     * The same-grade projects for one coin_id.
     */
    @GET("v2/project-rating/same-grade-projects")
    suspend fun getProjectRatingSameGradeProjects(@Query("coin_id") coinId: String): DalvoVexResponseDto<ProjectRatingSameGradeProjectsDto>

    /**
     * Same path as getMarketCoinList, but it sends no order or top, and it names the page size
     * page_size, while getMarketCoinList sends pageSize.
     */
    @GET("v2/market/coin-list")
    suspend fun getWatchlistRecommendedCoins(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<MarketCoinListDto>

    /**
     * Both coin_id and interval are required; interval is passed through unchanged.
     */
    @GET("v2/market/kline")
    suspend fun getCoinKline(
        @Query("coin_id") coinId: String,
        @Query("interval") interval: String
    ): DalvoVexResponseDto<CoinKlineDto>

    /**
     * Decodes into NewsListDto like getNewsList, but pages by page and page_size rather than
     * last_time.
     */
    @GET("v2/market/news-updates")
    suspend fun getCoinNewsUpdates(
        @Query("coin_id") coinId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<NewsListDto>

    /**
     * The project market data for one coin_id.
     */
    @GET("v2/market/project-market-data")
    suspend fun getCoinProjectMarketData(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinProjectMarketDataDto>

    /**
     * The peer comparison for one coin_id.
     */
    @GET("v2/market/project-peer-comparison")
    suspend fun getCoinProjectPeerComparison(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinProjectPeerComparisonDto>

    /**
     * Takes coin_id plus required paging.
     */
    @GET("v2/market/project-exchange-distribution")
    suspend fun getCoinProjectExchangeDistribution(
        @Query("coin_id") coinId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<CoinExchangeDistributionDto>

    /**
     * The project basic info, decoded into CoinProjectInfoDto, for one coin_id.
     */
    @GET("v2/market/project-basic-info")
    suspend fun getCoinProjectBasicInfo(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinProjectInfoDto>

    /**
     * The on-chain data for one coin_id.
     */
    @GET("v2/market/project-onchain-data")
    suspend fun getCoinProjectOnchainData(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinProjectOnchainInfoDto>

    /**
     * The AI investment profile for one coin_id.
     */
    @GET("v2/market/token-investment-ai-profile")
    suspend fun getCoinInvestmentAiProfile(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinInvestmentAiProfileDto>

    /**
     * The related links for one coin_id.
     */
    @GET("v2/market/related-links")
    suspend fun getCoinRelatedLinks(
        @Query("coin_id") coinId: String
    ): DalvoVexResponseDto<CoinRelatedLinksDto>

    // ── Prediction Market ──────────────────────────────────────────────────

    @GET("v2/poly-market/platform-comparison-summary")
    suspend fun getPolyMarketOverview(): DalvoVexResponseDto<PredictionMarketComparisonSummaryDataDto>

    /**
     * Takes no arguments; the payload is PredictionMarketHotMarketsMenuDto.
     */
    @GET("v2/poly-market/hot-markets-menu")
    suspend fun getPredictionMarketHotMarketsMenu(): DalvoVexResponseDto<PredictionMarketHotMarketsMenuDto>

    /**
     * The filters are passed as a map, one query parameter per entry, with no null keys or values.
     */
    @GET("v2/poly-market/hot-markets")
    suspend fun getPredictionMarketHotMarkets(
        @QueryMap params: Map<String, String>
    ): DalvoVexResponseDto<HotMarketListDto>

    /**
     * Lives under v2/opportunity, not v2/poly-market, although it belongs to this group.
     */
    @GET("v2/opportunity/prediction-markets/market-counts")
    suspend fun getPredictionMarketMarketCounts(): DalvoVexResponseDto<PredictionMarketMarketCountsDto>

    /**
     * Same path prefix as getPredictionMarketMarketCounts.
     */
    @GET("v2/opportunity/prediction-markets/total-vol")
    suspend fun getPredictionMarketTotalVol(): DalvoVexResponseDto<PredictionMarketTotalVolDto>

    // ── Plates ─────────────────────────────────────────────────────────────

    @GET("front/v2/plate/dashboard")
    suspend fun getPlateDashboard(): DalvoVexResponseDto<PlateDashboardDto>

    /**
     * Both paging values are required.
     */
    @GET("front/v2/plate/list")
    suspend fun getPlateList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<PlateListDto>

    /**
     * Retrofit substitutes id into the {id} segment and URL-encodes it, including any slash. For
     * example, "a/b" becomes a%2Fb rather than adding a path level. The other plate calls below
     * use the same substitution.
     */
    @GET("front/v2/plate/{id}")
    suspend fun getPlateDetail(@Path("id") id: String): DalvoVexResponseDto<PlateDetailDto>

    /**
     * The leaders for the plate given by the {id} segment.
     */
    @GET("front/v2/plate/{id}/leaders")
    suspend fun getPlateLeaders(@Path("id") id: String): DalvoVexResponseDto<PlateLeadersDto>

    /**
     * The timeline for the plate given by the {id} segment.
     */
    @GET("front/v2/plate/{id}/timeline")
    suspend fun getPlateTimeline(@Path("id") id: String): DalvoVexResponseDto<PlateTimelineDto>

    /**
     * The sentiment for the plate given by the {id} segment.
     */
    @GET("front/v2/plate/{id}/sentiment")
    suspend fun getPlateSentiment(@Path("id") id: String): DalvoVexResponseDto<PlateSentimentDto>

    /**
     * A path id combined with query paging, which defaults to page 1 and 10 items.
     */
    @GET("front/v2/plate/{id}/news")
    suspend fun getPlateNews(
        @Path("id") id: String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): DalvoVexResponseDto<PlateNewsDto>

    /**
     * period is required and is sent as a query parameter next to the path id.
     */
    @GET("front/v2/plate/{id}/performance")
    suspend fun getPlatePerformance(
        @Path("id") id: String,
        @Query("period") period: String
    ): DalvoVexResponseDto<PlatePerformanceDto>

    /**
     * The thesis for the plate given by the {id} segment.
     */
    @GET("front/v2/plate/{id}/thesis")
    suspend fun getPlateThesis(@Path("id") id: String): DalvoVexResponseDto<PlateThesisDto>

    /**
     * Pages like getPlateNews, with defaults of 1 and 10.
     */
    @GET("front/v2/plate/{id}/constituents")
    suspend fun getPlateConstituents(
        @Path("id") id: String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): DalvoVexResponseDto<PlateConstituentsDto>

    /**
     * Takes no arguments; the payload is TopicDashboardDto.
     */
    @GET("front/v2/topic/dashboard")
    suspend fun getTopicDashboard(): DalvoVexResponseDto<TopicDashboardDto>

    /**
     * category and order are nullable without defaults and are left off when null. page is
     * required and page_size defaults to 12.
     */
    @GET("front/v2/topic/list")
    suspend fun getTopicList(
        @Query("category") category: String?,
        @Query("order") order: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 12
    ): DalvoVexResponseDto<TopicListDto>

    /**
     * Takes no arguments; the payload is ReportDashboardDto.
     */
    @GET("front/v2/report/dashboard")
    suspend fun getReportDashboard(): DalvoVexResponseDto<ReportDashboardDto>

    /**
     * Reads the report/tabs path and decodes it as ReportIndexDto.
     */
    @GET("front/v2/report/tabs")
    suspend fun getReportStats(): DalvoVexResponseDto<ReportIndexDto>

    /**
     * subscription must be passed explicitly, even as null. category and frequency default to
     * null, and any null value is omitted. Paging is required.
     */
    @GET("front/v2/report/list")
    suspend fun getReportList(
        @Query("subscription") subscription: String?,
        @Query("category") category: String? = null,
        @Query("frequency") frequency: String? = null,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ReportListDto>

    /**
     * Takes the same parameters as getReportList against the themes path and decodes into
     * ReportThemeListDto.
     */
    @GET("front/v2/report/themes")
    suspend fun getReportThemes(
        @Query("subscription") subscription: String?,
        @Query("category") category: String? = null,
        @Query("frequency") frequency: String? = null,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<ReportThemeListDto>

    /**
     * Takes no arguments; the payload is SearchTabsDto.
     */
    @GET("front/v2/search/tabs")
    suspend fun getSearchTabs(): DalvoVexResponseDto<SearchTabsDto>

    /**
     * Takes no arguments; the payload is SearchHotDto.
     */
    @GET("front/v2/search/hot")
    suspend fun getHotSearch(): DalvoVexResponseDto<SearchHotDto>

    /**
     * This method and the next two share one search path and differ only in how they decode the
     * reply. Here the reply is a list of sections. The method fits only when the server returns a
     * list for the given type; a mismatched shape fails in the converter and is thrown from the
     * call.
     */
    @GET("front/v2/search")
    suspend fun search(
        @Query("keyword") keyword: String?,
        @Query("type") type: String,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<List<SearchResultSectionDto>>

    /**
     * Same request as search, but the reply is decoded as one SearchResultSectionDto. type may be
     * null here, in which case it is left out.
     */
    @GET("front/v2/search")
    suspend fun searchSection(
        @Query("keyword") keyword: String?,
        @Query("type") type: String?,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<SearchResultSectionDto>

    /**
     * A bare call sends type=coins&getdefault=1 with no keyword or paging. Any of these values can
     * be overridden by name.
     */
    @GET("front/v2/search")
    suspend fun searchCoinSection(
        @Query("keyword") keyword: String? = null,
        @Query("type") type: String = "coins",
        @Query("getdefault") getDefault: Int = 1,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<SearchResultSectionDto>

    /**
     * key is required. keyword, page and page_size are non-null with defaults, so all four are
     * sent on every call.
     */
    @GET("config/search-condition")
    suspend fun getSearchCondition(
        @Query("key") key: String,
        @Query("keyword") keyword: String = "",
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<FilterOptionListDto>

    // ── Auth ───────────────────────────────────────────────────────────────

    @POST("v2/user/send-code")
    @FormUrlEncoded
    suspend fun sendCode(
        @Field("email") email: String,
        @Field("event") event: String
    ): DalvoVexResponseDto<Any>

    /**
     * Each map entry becomes a form field whose value is the entry's toString(). Retrofit rejects
     * null keys or values with IllegalArgumentException.
     */
    @POST("v2/user/login")
    @FormUrlEncoded
    suspend fun login(
        @FieldMap request: Map<String, Any>
    ): DalvoVexResponseDto<UserTokenDto>

    /**
     * Unlike login, the map is handed to the converter as the request body rather than as form
     * fields.
     */
    @POST("v2/user/oauth-login")
    suspend fun oauthLogin(
        @Body request: Map<String, Any>
    ): DalvoVexResponseDto<UserTokenDto>

    /**
     * Same path and encoding as login. The two differ only in the map entries callers put in.
     */
    @POST("v2/user/login")
    @FormUrlEncoded
    suspend fun smsLogin(
        @FieldMap request: Map<String, Any>
    ): DalvoVexResponseDto<UserTokenDto>

    /**
     * Encodes the map as form fields, like login.
     */
    @POST("v2/user/register")
    @FormUrlEncoded
    suspend fun register(
        @FieldMap request: Map<String, Any>
    ): DalvoVexResponseDto<UserTokenDto>

    /**
     * Also sends a form-encoded field map; the reply payload is untyped.
     */
    @POST("v2/user/reset-psw")
    @FormUrlEncoded
    suspend fun resetPassword(
        @FieldMap request: Map<String, Any>
    ): DalvoVexResponseDto<Any>

    /**
     * Takes no arguments; session_id values for logoutDevice can be read from
     * UserLoginDeviceListDto.
     */
    @GET("v2/user/login-devices")
    suspend fun getLoginDevices(): DalvoVexResponseDto<UserLoginDeviceListDto>

    /**
     * This POST has no body parameter. Retrofit still sends an empty request body, because OkHttp
     * requires one for POST.
     */
    @POST("v2/user/telegram-bind-status")
    suspend fun checkTelegramBindStatus(): DalvoVexResponseDto<Any>

    /**
     * Takes no arguments; the payload is TwitterBindPrepareDto.
     */
    @GET("v2/user/twitter-bind-prepare")
    suspend fun getTwitterBindPrepare(): DalvoVexResponseDto<TwitterBindPrepareDto>

    /**
     * Takes no arguments; the payload is TelegramBindSessionDto.
     */
    @GET("v2/user/telegram-bind-session")
    suspend fun getTelegramBindSession(): DalvoVexResponseDto<TelegramBindSessionDto>

    /**
     * A body-less POST, sent with an empty body.
     */
    @POST("v2/user/logout-all-devices")
    suspend fun logoutAllDevices(): DalvoVexResponseDto<Any>

    /**
     * Ends the one session named by session_id, sent as a single form field.
     */
    @FormUrlEncoded
    @POST("v2/user/logout-device")
    suspend fun logoutDevice(@Field("session_id") sessionId: String): DalvoVexResponseDto<Any>

    /**
     * A body-less POST, sent with an empty body.
     */
    @POST("v2/user/logout")
    suspend fun logout(): DalvoVexResponseDto<Any>

    /**
     * The request DTO is serialized by the converter as the body.
     */
    @POST("v2/user/new-device-login-action")
    suspend fun handleNewDeviceLoginAction(@Body request: NewDeviceLoginActionRequestDto): DalvoVexResponseDto<Any>

    /**
     * Sends no fields. Compare cancelAccount below, which posts email and verify_code to a
     * different path.
     */
    @POST("v2/user/cancel-account")
    suspend fun cancelAccountV2(): DalvoVexResponseDto<Any>

    // ── Wallets ────────────────────────────────────────────────────────────

    @GET("v2/user/wallet-nonce")
    suspend fun getWalletNonce(
        @Query("address") address: String,
        @Query("chain") chain: String
    ): DalvoVexResponseDto<WalletNonceDto>

    /**
     * Takes no arguments; the payload is WalletOptionsDto.
     */
    @GET("v2/user/wallet-options")
    suspend fun getWalletOptions(): DalvoVexResponseDto<WalletOptionsDto>

    /**
     * The request DTO is serialized by the converter as the body.
     */
    @POST("v2/user/bind-wallet")
    suspend fun bindWallet(@Body request: BindWalletRequestDto): DalvoVexResponseDto<Any>

    /**
     * Kotlin picks between this and the other getWalletList by the arguments given. A no-argument
     * call always lands here, on v2/user/wallet-list, because the overload below has no default
     * for page or page_size.
     */
    @GET("v2/user/wallet-list")
    suspend fun getWalletList(): DalvoVexResponseDto<UserWalletListDto>

    /**
     * id is a Long and is form-encoded as its decimal string.
     */
    @FormUrlEncoded
    @POST("v2/user/unbind-wallet")
    suspend fun unbindWallet(@Field("id") id: Long): DalvoVexResponseDto<Any>

    /**
     * Both fields are form-encoded and required.
     */
    @FormUrlEncoded
    @POST("v2/user/wallet-rename")
    suspend fun renameWallet(
        @Field("id") id: Long,
        @Field("name") name: String
    ): DalvoVexResponseDto<Any>

    /**
     * Both fields are form-encoded and required.
     */
    @FormUrlEncoded
    @POST("v2/user/wallet-sync")
    suspend fun syncWallet(
        @Field("address") address: String,
        @Field("chain") chain: String
    ): DalvoVexResponseDto<Any>

    // ── Watchlist ──────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("user/follow-sub")
    suspend fun followSub(
        @Field("id") id: String,
        @Field("status") status: Int,
        @Field("type") type: String
    ): DalvoVexResponseDto<Any>

    /**
     * type is left off when null. The payload is a list of UserSubscribeItem inside the envelope,
     * the same item type getSubscriptionListV2 returns.
     */
    @GET("user/sub-list")
    suspend fun getSubscribeList(
        @Query("type") type: String? = null
    ): DalvoVexResponseDto<List<UserSubscribeItem>>

    /**
     * ids is a single form field; this method does not join or split it. The envelope payload is
     * declared nullable.
     */
    @FormUrlEncoded
    @POST("user/collect-coins")
    suspend fun collectWatchlistCoins(
        @Field("ids") ids: String,
        @Field("status") status: Int
    ): DalvoVexResponseDto<Any?>

    /**
     * Takes no arguments; the payload is UserCollectIdsDto.
     */
    @GET("user/collect-ids")
    suspend fun getCollectIds(): DalvoVexResponseDto<UserCollectIdsDto>

    /**
     * Takes no arguments; the payload is UserBehaviorIdsDto.
     */
    @GET("v2/user/behavior-ids")
    suspend fun getUserBehaviorIds(): DalvoVexResponseDto<UserBehaviorIdsDto>

    /**
     * This uses the list envelope DalvoVexResponseListDto, not DalvoVexResponseDto, so it reads
     * differently from the calls around it.
     */
    @GET("front/v2/user/collect-list")
    suspend fun getCollectNewsList(
        @Query("type") collectType: String? = null
    ): DalvoVexResponseListDto<UserCollectNewsItem>

    /**
     * Returns the same UserTabs type as getFollowTabs.
     */
    @GET("front/v2/user/collect-tabs")
    suspend fun getCollectTabs(): DalvoVexResponseDto<UserTabs>

    /**
     * type here is an Int, while followSub sends type as a String field.
     */
    @FormUrlEncoded
    @POST("front/v2/user/follow")
    suspend fun followObject(
        @Field("object_id") objectId: String,
        @Field("type") type: Int
    ): DalvoVexResponseDto<Any>

    /**
     * Read through the list envelope, like getCollectNewsList. type is omitted when null.
     */
    @GET("front/v2/user/follow-list")
    suspend fun getFollowList(
        @Query("type") type: String? = null
    ): DalvoVexResponseListDto<UserFollowItem>

    /**
     * Returns the UserTabs type shared with getCollectTabs.
     */
    @GET("front/v2/user/follow-tabs")
    suspend fun getFollowTabs(): DalvoVexResponseDto<UserTabs>

    /**
     * Takes no arguments; the payload is WalletHotRankDto.
     */
    @GET("v2/wallet/wallet-hot-rank")
    suspend fun getWalletHotRank(): DalvoVexResponseDto<WalletHotRankDto>

    /**
     * type is omitted when null, and paging defaults to 1 and 20.
     */
    @GET("front/v2/user/message-list")
    suspend fun getMessageList(
        @Query("type") type: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<MessageListResponseDto>

    /**
     * Takes no arguments; the payload is MessageTabsResponseDto.
     */
    @GET("front/v2/user/message-tabs")
    suspend fun getMessageTabs(): DalvoVexResponseDto<MessageTabsResponseDto>

    /**
     * A PATCH with no body parameter; Retrofit sends an empty body, since OkHttp requires one for
     * PATCH. The message id is URL-encoded into the path.
     */
    @PATCH("front/v2/user/message/{id}/read")
    suspend fun markMessageRead(@Path("id") id: String): DalvoVexResponseDto<Any>

    /**
     * When the caller passes nothing, a new default MarkMessageReadAllRequestDto is built for each
     * call and serialized as the body.
     */
    @PATCH("front/v2/user/message/read-all")
    suspend fun markAllMessagesRead(@Body request: MarkMessageReadAllRequestDto = MarkMessageReadAllRequestDto()): DalvoVexResponseDto<Any>

    /**
     * Hits v2/wallet/wallet-list, unlike the no-argument overload on v2/user/wallet-list. code
     * defaults to null and is then omitted, while page and page_size must be given.
     */
    @GET("v2/wallet/wallet-list")
    suspend fun getWalletList(
        @Query("code") code: String? = null,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<WalletListDto>

    /**
     * Takes no arguments; the payload is WalletOverviewDto.
     */
    @GET("v2/wallet/wallet-overview")
    suspend fun getWalletOverview(): DalvoVexResponseDto<WalletOverviewDto>

    /**
     * All four parameters are required.
     */
    @GET("v2/wallet/wallet-news-updates")
    suspend fun getWalletNewsUpdates(
        @Query("id") id: String,
        @Query("tab") tab: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<WalletNewsUpdatesDto>

    /**
     * Each wallet detail call from here takes one id query parameter.
     */
    @GET("v2/wallet/wallet-detail")
    suspend fun getWalletDetail(@Query("id") id: String): DalvoVexResponseDto<WalletDetailDto>

    /**
     * Uses the same id as getWalletDetail and returns WalletDetailInfoDto.
     */
    @GET("v2/wallet/wallet-detail-info")
    suspend fun getWalletDetailInfo(@Query("id") id: String): DalvoVexResponseDto<WalletDetailInfoDto>

    /**
     * Both paging values are nullable and default to null. A bare call therefore sends no query
     * parameters at all.
     */
    @GET("v2/wallet/wallet-media-news")
    suspend fun getWalletMediaNews(
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<WalletDynamicListDto>

    /**
     * The ecosystem for the wallet given by id.
     */
    @GET("v2/wallet/wallet-ecosystem")
    suspend fun getWalletEcosystem(@Query("id") id: String): DalvoVexResponseDto<WalletEcosystemDto>

    /**
     * The AI answer for the wallet given by id.
     */
    @GET("v2/wallet/wallet-ai-ask")
    suspend fun getWalletAiAsk(@Query("id") id: String): DalvoVexResponseDto<WalletAiAskDto>

    /**
     * The AI suitability for the wallet given by id.
     */
    @GET("v2/wallet/wallet-ai-suitability")
    suspend fun getWalletAiSuitability(@Query("id") id: String): DalvoVexResponseDto<WalletAiSuitabilityDto>

    /**
     * The community sentiment for the wallet given by id.
     */
    @GET("v2/wallet/wallet-community-sentiment")
    suspend fun getWalletCommunitySentiment(@Query("id") id: String): DalvoVexResponseDto<WalletCommunitySentimentDto>

    /**
     * The peer comparison for the wallet given by id.
     */
    @GET("v2/wallet/wallet-peer-comparison")
    suspend fun getWalletPeerComparison(@Query("id") id: String): DalvoVexResponseDto<WalletPeerComparisonDto>

    /**
     * The security audit for the wallet given by id.
     */
    @GET("v2/wallet/wallet-security-audit")
    suspend fun getWalletSecurityAudit(@Query("id") id: String): DalvoVexResponseDto<WalletSecurityAuditDto>

    /**
     * Has the same optional paging and payload type as getWalletMediaNews.
     */
    @GET("v2/wallet/wallet-official-notice")
    suspend fun getWalletOfficialNotice(
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<WalletDynamicListDto>

    /**
     * severity is required, while paging is optional and left off when null.
     */
    @GET("v2/wallet/wallet-security-events")
    suspend fun getWalletSecurityEvents(
        @Query("severity") severity: String,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): DalvoVexResponseDto<WalletDynamicListDto>

    /**
     * The timeline events for the wallet given by id.
     */
    @GET("v2/wallet/wallet-timeline-events")
    suspend fun getWalletTimelineEvents(@Query("id") id: String): DalvoVexResponseDto<WalletTimelineEventsDto>

    /**
     * symbols is required. keyword, status and rating are omitted when null, and page and
     * page_size must be given.
     */
    @GET("v2/whales/list")
    suspend fun getWhaleList(
        @Query("symbols") symbols: String,
        @Query("keyword") keyword: String? = null,
        @Query("status") status: String? = null,
        @Query("rating") rating: String? = null,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): DalvoVexResponseDto<WhaleListDto>

    /**
     * The whale metrics for the given symbols, which are required.
     */
    @GET("v2/whales/metrics")
    suspend fun getWhaleMetrics(
        @Query("symbols") symbols: String
    ): DalvoVexResponseDto<WhaleMetricsDto>

    /**
     * items and symbols are both required strings and are sent unchanged.
     */
    @GET("v2/whales/trend-7d")
    suspend fun getWhaleTrend7d(
        @Query("items") items: String,
        @Query("symbols") symbols: String
    ): DalvoVexResponseDto<WhaleTrend7dDto>

    /**
     * The whale events for the given symbols, which are required.
     */
    @GET("v2/whales/events")
    suspend fun getWhaleEvents(
        @Query("symbols") symbols: String
    ): DalvoVexResponseDto<WhaleEventsDto>

    /**
     * Takes no arguments; the payload is WhaleAssetsDto.
     */
    @GET("v2/whales/assets")
    suspend fun getWhaleAssets(): DalvoVexResponseDto<WhaleAssetsDto>

    /**
     * symbols is optional here; with no value the request carries no query.
     */
    @GET("v2/whales/position-heat")
    suspend fun getWhalePositionHeat(
        @Query("symbols") symbols: String? = null
    ): DalvoVexResponseDto<WhalePositionHeatDto>

    /**
     * The whale detail calls key by address, and several add an optional blockchain that is
     * omitted when null.
     */
    @GET("v2/whales/detail")
    suspend fun getWhaleDetail(
        @Query("address") address: String,
        @Query("blockchain") blockchain: String? = null
    ): DalvoVexResponseDto<WhaleProfileDetailDto>

    /**
     * Uses the same address and optional blockchain as getWhaleDetail.
     */
    @GET("v2/whales/detail-metrics")
    suspend fun getWhaleDetailMetrics(
        @Query("address") address: String,
        @Query("blockchain") blockchain: String? = null
    ): DalvoVexResponseDto<WhaleDetailMetricsDto>

    /**
     * Names the optional network chain, not blockchain like its neighbours, so callers must not
     * copy the parameter name across.
     */
    @GET("v2/whales/identity")
    suspend fun getWhaleIdentity(
        @Query("address") address: String,
        @Query("chain") chain: String? = null
    ): DalvoVexResponseDto<WhaleIdentityDto>

    /**
     * Address plus optional blockchain, like getWhaleDetail.
     */
    @GET("v2/whales/behavior-patterns")
    suspend fun getWhaleBehaviorPatterns(
        @Query("address") address: String,
        @Query("blockchain") blockchain: String? = null
    ): DalvoVexResponseDto<WhaleBehaviorPatternsDto>

    /**
     * Takes only address, with no network parameter.
     */
    @GET("v2/whales/asset-classes")
    suspend fun getWhaleAssetClasses(
        @Query("address") address: String
    ): DalvoVexResponseDto<WhaleAssetClassesDto>

    /**
     * Address plus optional blockchain.
     */
    @GET("v2/whales/relation-network")
    suspend fun getWhaleRelationNetwork(
        @Query("address") address: String,
        @Query("blockchain") blockchain: String? = null
    ): DalvoVexResponseDto<WhaleRelationNetworkDto>

    /**
     * Takes only address, with no network parameter.
     */
    @GET("v2/whales/portfolio")
    suspend fun getWhalePortfolio(
        @Query("address") address: String
    ): DalvoVexResponseDto<WhalePortfolioDto>

    /**
     * period defaults to "12M" and is sent on every call. blockchain is omitted when null.
     */
    @GET("v2/whales/performance")
    suspend fun getWhalePerformance(
        @Query("address") address: String,
        @Query("blockchain") blockchain: String? = null,
        @Query("period") period: String = "12M"
    ): DalvoVexResponseDto<WhalePerformanceDto>

    /**
     * chain and type are omitted when null. Paging defaults to 1 and 20.
     */
    @GET("v2/whales/recent-transactions")
    suspend fun getWhaleRecentTransactions(
        @Query("address") address: String,
        @Query("chain") chain: String? = null,
        @Query("type") type: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<WhaleRecentTransactionsDto>

    /**
     * The default page size here is 3, smaller than in the other whale lists.
     */
    @GET("v2/whales/classic-position-cases")
    suspend fun getWhaleClassicPositionCases(
        @Query("address") address: String,
        @Query("blockchain") blockchain: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 3
    ): DalvoVexResponseDto<WhaleClassicPositionCasesDto>

    /**
     * Takes no arguments; it shares DashboardDetailOverviewDto with the other dashboard overview
     * calls.
     */
    @GET("v2/data/fear-greed-overview")
    suspend fun getFearGreedOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * range_type is required. margin_type defaults to "usd" and is always sent.
     */
    @GET("v2/data/fear-greed-trend")
    suspend fun getFearGreedTrend(
        @Query("range_type") rangeType: String,
        @Query("margin_type") marginType: String = "usd"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * The funding-rate stats for one required symbol.
     */
    @GET("v2/data/funding-rate-stats")
    suspend fun getFundingRateStats(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<FundingRateStatsDto>

    /**
     * The overview for one required symbol, decoded into the shared overview type.
     */
    @GET("v2/data/funding-rate-history-overview")
    suspend fun getFundingRateHistoryOverview(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Both defaults are non-null, so a call with only symbol sends range_type=1y&margin_type=usd
     * as well.
     */
    @GET("v2/data/funding-rate-history-trend")
    suspend fun getFundingRateHistoryTrend(
        @Query("symbol") symbol: String,
        @Query("range_type") rangeType: String = "1y",
        @Query("margin_type") marginType: String = "usd"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * range_type is fixed in the annotation and goes out on every call. Callers cannot change it;
     * Retrofit appends symbol after it in the query string.
     */
    @GET("v2/data/funding-rate-history?range_type=8")
    suspend fun getContractDataDetailFundingRateHistoryTrend(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * The fixed range_type is written into the path here as well; symbol is the only value the
     * caller controls.
     */
    @GET("v2/data/exchange-taker-bs-ratio?range_type=4")
    suspend fun getContractDataDetailExchangeLongShortRatio(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<ExchangeLongShortRatioListDto>

    /**
     * The query string is fixed in the annotation and symbol is appended after it.
     */
    @GET("v2/data/btc-eth-bs-ratio-history?range_type=5")
    suspend fun getContractDataDetailLongShortHistory(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * The overview for one required symbol.
     */
    @GET("v2/data/open-interest-history-overview")
    suspend fun getOpenInterestHistoryOverview(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Declares margin_type before range_type, the reverse of getFundingRateHistoryTrend.
     * Positional callers must follow this order.
     */
    @GET("v2/data/open-interest-history")
    suspend fun getContractDataDetailOpenInterestHistoryTrend(
        @Query("symbol") symbol: String,
        @Query("margin_type") marginType: String = "usd",
        @Query("range_type") rangeType: String = "1y"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * Takes no symbol, unlike most of the data overview calls.
     */
    @GET("v2/data/volume-history-overview")
    suspend fun getVolumeHistoryOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * The 24h overview for one required symbol.
     */
    @GET("v2/data/volume-24h-overview")
    suspend fun getVolume24hOverview(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * exchange is omitted when null.
     */
    @GET("v2/data/contract-volume-monthly")
    suspend fun getContractVolumeMonthly(
        @Query("symbol") symbol: String,
        @Query("exchange") exchange: String? = null
    ): DalvoVexResponseDto<ContractVolumeMonthlyDto>

    /**
     * Both margin_type and range_type are fixed in the annotation. getContractVolumeHistoryTrend
     * below hits the same path with those values as parameters defaulting to the same strings.
     */
    @GET("v2/data/contract-volume-history?margin_type=usd&range_type=3m")
    suspend fun getContractDataDetailVolumeTrend(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * A bare call with only symbol sends margin_type=usd&range_type=3m, the values fixed into
     * getContractDataDetailVolumeTrend, and no exchange.
     */
    @GET("v2/data/contract-volume-history")
    suspend fun getContractVolumeHistoryTrend(
        @Query("symbol") symbol: String,
        @Query("margin_type") marginType: String = "usd",
        @Query("exchange") exchange: String? = null,
        @Query("range_type") rangeType: String = "3m"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * Returns ExchangeVolumeHistShareDto, the same type getExchangeContractVolume decodes into.
     */
    @GET("v2/data/exchange-volume-hist-share")
    suspend fun getExchangeVolumeHistShare(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<ExchangeVolumeHistShareDto>

    /**
     * The open-interest distribution for one required symbol.
     */
    @GET("v2/data/exchange-open-interest-distribution")
    suspend fun getExchangeOpenInterestDistribution(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<ExchangeOIDistributionDto>

    /**
     * Decodes into the same ExchangeVolumeHistShareDto type as getExchangeVolumeHistShare.
     */
    @GET("v2/data/exchange-contract-volume")
    suspend fun getExchangeContractVolume(
        @Query("symbol") symbol: String,
        @Query("margin_type") marginType: String = "usd"
    ): DalvoVexResponseDto<ExchangeVolumeHistShareDto>

    /**
     * The funding-rate comparison for one required symbol.
     */
    @GET("v2/data/exchange-funding-rate-compare")
    suspend fun getExchangeFundingRateCompare(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<ExchangeFundingRateCompareDto>

    /**
     * range_type defaults to "7d". exchange is left off when null.
     */
    @GET("v2/data/option-open-interest-history")
    suspend fun getOptionOpenInterestHistory(
        @Query("symbol") symbol: String,
        @Query("range_type") rangeType: String = "7d",
        @Query("exchange") exchange: String? = null
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * The options-to-futures OI ratio overview for one required symbol.
     */
    @GET("v2/data/option-vs-futures-oi-ratio-overview")
    suspend fun getOptionsOIRatioDetail(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Both defaults are non-null, so margin_type=usd and range_type=7d always go out.
     */
    @GET("v2/data/option-vs-futures-oi-ratio-history")
    suspend fun getOptionsOIRatioHistory(
        @Query("symbol") symbol: String,
        @Query("margin_type") marginType: String = "usd",
        @Query("range_type") rangeType: String = "7d"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * margin_type defaults to "usd". exchange is omitted when null.
     */
    @GET("v2/data/option-exchange-open-interest-history")
    suspend fun getOptionExchangeOpenInterestHistory(
        @Query("symbol") symbol: String,
        @Query("margin_type") marginType: String = "usd",
        @Query("exchange") exchange: String? = null
    ): DalvoVexResponseDto<OptionExchangeOpenInterestHistoryDto>

    /**
     * Unlike most trend calls, range_type here is nullable and omitted when null.
     */
    @GET("v2/data/option-call-put-dist")
    suspend fun getOptionCallPutDist(
        @Query("symbol") symbol: String,
        @Query("margin_type") marginType: String = "usd",
        @Query("exchange") exchange: String? = null,
        @Query("range_type") rangeType: String? = null
    ): DalvoVexResponseDto<OptionCallPutDistDto>

    /**
     * Takes no arguments; the payload is the shared overview type.
     */
    @GET("v2/data/grayscale-premium-overview")
    suspend fun getGrayscalePremiumOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * All three parameters are required, with no defaults.
     */
    @GET("v2/data/grayscale-premium-trend")
    suspend fun getGrayscalePremiumTrend(
        @Query("symbol") symbol: String,
        @Query("range_type") rangeType: String,
        @Query("margin_type") marginType: String
    ): DalvoVexResponseDto<GrayscalePremiumTrendDto>

    /**
     * Takes no arguments; the payload is GrayscaleHoldingsDistributionDto.
     */
    @GET("v2/data/grayscale-holdings-distribution")
    suspend fun getGrayscaleHoldingsDistribution(): DalvoVexResponseDto<GrayscaleHoldingsDistributionDto>

    /**
     * Declared as a body-less POST, so Retrofit sends it with an empty body.
     */
    @POST("v2/data/grayscale-holdings-overview")
    suspend fun getGrayscaleHoldingsOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Takes no arguments; the payload is the shared overview type.
     */
    @GET("v2/data/altcoin-season-overview")
    suspend fun getAltcoinSeasonOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * range_type is required and margin_type defaults to "usd".
     */
    @GET("v2/data/altcoin-season-trend")
    suspend fun getAltcoinSeasonTrend(
        @Query("range_type") rangeType: String,
        @Query("margin_type") marginType: String = "usd"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * Takes no arguments; the payload is the shared overview type.
     */
    @GET("v2/data/bubble-index-overview")
    suspend fun getBubbleIndexOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * range_type is required and margin_type defaults to "usd".
     */
    @GET("v2/data/bubble-index-trend")
    suspend fun getBubbleIndexTrend(
        @Query("range_type") rangeType: String,
        @Query("margin_type") marginType: String = "usd"
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * Takes no arguments; the payload is the shared overview type.
     */
    @GET("v2/data/mayer-multiple-overview")
    suspend fun getMayerMultipleOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Only range_type is sent, with no margin_type.
     */
    @GET("v2/data/mayer-multiple-trend")
    suspend fun getMayerMultipleTrend(
        @Query("range_type") rangeType: String
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * The symbols arrive as a bare list inside the envelope.
     */
    @GET("v2/data/symbol")
    suspend fun getSymbols(): DalvoVexResponseDto<List<SymbolItemDto>>

    /**
     * Takes no arguments; the payload is the shared overview type.
     */
    @GET("v2/data/rainbow-chart-overview")
    suspend fun getRainbowChartOverview(): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Only range_type is sent.
     */
    @GET("v2/data/rainbow-chart-trend")
    suspend fun getRainbowChartTrend(
        @Query("range_type") rangeType: String
    ): DalvoVexResponseDto<DashboardDetailTrendDto>

    /**
     * The contract overview for one required symbol.
     */
    @GET("v2/data/contract-overview")
    suspend fun getContractOverview(
        @Query("symbol") symbol: String
    ): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * Takes no arguments; the payload is DashboardModuleListDto.
     */
    @GET("v2/data/module-list")
    suspend fun getDashboardModules(): DalvoVexResponseDto<DashboardModuleListDto>

    /**
     * The module-card calls key the card by card_key.
     */
    @GET("v2/data/module-card-ai-read")
    suspend fun getCardAiRead(
        @Query("card_key") cardKey: String
    ): DalvoVexResponseDto<CardAiReadDto>

    /**
     * The related board for the card given by card_key.
     */
    @GET("v2/data/module-card-related-board")
    suspend fun getModuleCardRelatedBoard(
        @Query("card_key") cardKey: String
    ): DalvoVexResponseDto<DashboardRelatedBoardDto>

    /**
     * symbol is optional and omitted when null.
     */
    @GET("v2/data/module-card-overview")
    suspend fun getModuleCardOverview(
        @Query("card_key") cardKey: String,
        @Query("symbol") symbol: String? = null
    ): DalvoVexResponseDto<DashboardDetailOverviewDto>

    /**
     * exchange is optional and omitted when null.
     */
    @GET("v2/data/coin-contract-volume-rank")
    suspend fun getCoinContractVolumeRank(
        @Query("exchange") exchange: String? = null
    ): DalvoVexResponseDto<CoinContractVolumeRankDto>

    /**
     * Takes no arguments; the payload is UserInfoDto.
     */
    @GET("v2/user/info")
    suspend fun getCurrentUser(): DalvoVexResponseDto<UserInfoDto>

    @Multipart
    @POST("user/upload")
    suspend fun uploadPic(
        @Part file: MultipartBody.Part,
        @Part type: MultipartBody.Part
    ): DalvoVexResponseDto<UserUploadAvatarDto>

    /**
     * Read through the list envelope, with each entry a plain string.
     */
    @GET("user/avatar-list")
    suspend fun getAvatarList(): DalvoVexResponseListDto<String>

    /**
     * One generic call for any profile change. The field name and its new value are both sent as
     * form fields.
     */
    @POST("v2/user/update-info")
    @FormUrlEncoded
    suspend fun updateUserInfo(
        @Field("field") field: String,
        @Field("value") value: String
    ): DalvoVexResponseDto<Any>

    /**
     * Uses the unversioned user path and requires email and verify_code, unlike cancelAccountV2.
     */
    @POST("user/cancel-account")
    @FormUrlEncoded
    suspend fun cancelAccount(
        @Field("email") email: String,
        @Field("verify_code") verifyCode: String
    ): DalvoVexResponseDto<Any>

    /**
     * The code is sent as a single form field.
     */
    @POST("v2/user/bind-twitter")
    @FormUrlEncoded
    suspend fun bindTwitter(@Field("code") code: String): DalvoVexResponseDto<Any>

    /**
     * A body-less POST, sent with an empty body like the other unbind calls.
     */
    @POST("v2/user/unbind-twitter")
    suspend fun unbindTwitter(): DalvoVexResponseDto<Any>

    /**
     * The token is posted as the id_token form field.
     */
    @POST("v2/user/bind-apple")
    @FormUrlEncoded
    suspend fun bindApple(@Field("id_token") idToken: String): DalvoVexResponseDto<Any>

    /**
     * A body-less POST with an empty body.
     */
    @POST("v2/user/unbind-apple")
    suspend fun unbindApple(): DalvoVexResponseDto<Any>

    /**
     * The credential is posted as a single form field.
     */
    @POST("v2/user/bind-google")
    @FormUrlEncoded
    suspend fun bindGoogle(@Field("credential") credential: String): DalvoVexResponseDto<Any>

    /**
     * A body-less POST with an empty body.
     */
    @POST("v2/user/unbind-google")
    suspend fun unbindGoogle(): DalvoVexResponseDto<Any>

    /**
     * A body-less POST with an empty body.
     */
    @POST("v2/user/unbind-telegram")
    suspend fun unbindTelegram(): DalvoVexResponseDto<Any>

    /**
     * All three fields are non-null, so each is sent on every call.
     */
    @POST("v2/user/bind-email")
    @FormUrlEncoded
    suspend fun bindEmail(
        @Field("email") email: String,
        @Field("verify_code") verifyCode: String,
        @Field("old_verify_code") oldVerifyCode: String
    ): DalvoVexResponseDto<Any>

    /**
     * All three password fields are required and form-encoded.
     */
    @POST("v2/user/edit-pwd")
    @FormUrlEncoded
    suspend fun updatePassword(
        @Field("password") password: String,
        @Field("re_password") rePassword: String,
        @Field("old_password") oldPassword: String
    ): DalvoVexResponseDto<Any>

    /**
     * The list becomes one form field per element, each named feedback_attachments[]. Two URLs
     * produce the field twice, with the brackets percent-encoded in the body, and an empty list
     * adds no attachment field.
     */
    @POST("v2/user/feedback")
    @FormUrlEncoded
    suspend fun submitFeedback(
        @Field("feedback_type") feedbackType: Int,
        @Field("feedback_content") feedbackContent: String,
        @Field("user_mobile") userMobile: String,
        @Field("feedback_attachments[]") feedbackAttachments: List<String>,
        @Field("page_url") pageUrl: String
    ): DalvoVexResponseDto<Any>

    /**
     * Takes no arguments; the groups come back as WatchlistGroupListDto.
     */
    @GET("v2/user/group-list")
    suspend fun getWatchlistGroups(): DalvoVexResponseDto<WatchlistGroupListDto>

    /**
     * group_id is required.
     */
    @GET("v2/user/coin-list")
    suspend fun getWatchlistCoins(
        @Query("group_id") groupId: String
    ): DalvoVexResponseDto<WatchlistCoinListDto>

    /**
     * All four values are non-null strings, open included, so every field is sent on every call.
     */
    @POST("user/save-group")
    @FormUrlEncoded
    suspend fun saveWatchlistGroup(
        @Field("id") id: String,
        @Field("name") name: String,
        @Field("desc") desc: String,
        @Field("open") open: String
    ): DalvoVexResponseDto<Any?>

    /**
     * Deletes the group named by the id form field.
     */
    @POST("user/del-group")
    @FormUrlEncoded
    suspend fun deleteWatchlistGroup(
        @Field("id") id: String
    ): DalvoVexResponseDto<Any?>

    /**
     * ids is one form field; the caller decides how the ids are joined.
     */
    @POST("user/group-order")
    @FormUrlEncoded
    suspend fun orderWatchlistGroups(
        @Field("ids") ids: String
    ): DalvoVexResponseDto<Any?>

    /**
     * is_top is sent as a string, not a boolean or number.
     */
    @POST("v2/user/coin-top")
    @FormUrlEncoded
    suspend fun setWatchlistCoinTop(
        @Field("coin_id") coinId: String,
        @Field("group_id") groupId: String,
        @Field("is_top") isTop: String
    ): DalvoVexResponseDto<Any?>

    /**
     * This reads a bare list with no DalvoVexResponseDto envelope, and the page size goes out as
     * "pageSize".
     */
    @GET("fun-items")
    suspend fun getFunItems(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<FunItemDto>

    /**
     * The path segment comes from a Long. The reply is a bare FunItemDto with no envelope,
     * matching getFunItems.
     */
    @GET("fun-items/{itemId}")
    suspend fun getFunItem(
        @Path("itemId") itemId: Long
    ): FunItemDto

    /**
     * Goes to a separate host by full URL. The caller supplies the whole Authorization header
     * value, which Retrofit sends as given. The reply is decoded without a fixed type.
     */
    @DELETE("https://test.agent.example/agent/api/chat/history/{id}")
    suspend fun delChatHistory(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Any

    /**
     * Same host as delChatHistory. The DTO is sent as the PATCH body, and the reply is read
     * directly as RenameChatHistoryResponseDto with no envelope.
     */
    @PATCH("https://test.agent.example/agent/api/chat/conversations/{threadId}/title")
    suspend fun renameChatHistory(
        @Header("Authorization") token: String,
        @Path("threadId") threadId: String,
        @Body request: RenameChatHistoryRequestDto
    ): RenameChatHistoryResponseDto

    /**
     * Returns a bare list with no envelope, using the same per-call Authorization header.
     */
    @GET("https://test.agent.example/agent/api/chat/history")
    suspend fun getChatHistory(
        @Header("Authorization") token: String
    ): List<ChatHistoryDto>

    /**
     * The whole content string is URL-encoded into the query string, so its length is bounded by
     * what the URL may carry.
     */
    @GET("x/translate")
    suspend fun reqAITranslate(@Query("content") content: String): DalvoVexResponseDto<TranslateDto>

    // ── Content Feedback ──────────────────────────────────────────────────

    @POST("v2/content-feedback/submit")
    @FormUrlEncoded
    suspend fun submitContentFeedback(
        @Field("type") type: String?,
        @Field("id") id: String?,
        @Field("vote_type") voteType: String?
    ): DalvoVexResponseDto<ContentFeedbackDto>

    // ── Comments ──────────────────────────────────────────────────────────

    @POST("v2/config/upload")
    @Multipart
    suspend fun uploadCommentImage(
        @Part file: MultipartBody.Part
    ): DalvoVexResponseDto<CommentUploadDto>

    /**
     * Four required query values plus paging. root_comment_id is omitted when null and sent as
     * given otherwise.
     */
    @GET("v2/content-comment/list")
    suspend fun getContentCommentList(
        @Query("id") id: String,
        @Query("content_type") contentType: String,
        @Query("sort") sort: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("root_comment_id") rootCommentId: String? = null
    ): DalvoVexResponseDto<ContentCommentListDto>

    /**
     * The create request is serialized by the converter as the body.
     */
    @POST("v2/content-comment/create")
    suspend fun createContentComment(
        @Body request: ContentCommentCreateRequestDto
    ): DalvoVexResponseDto<Any>

    /**
     * trigger is required; group and keyword are left off when null.
     */
    @GET("v2/content-comment/mention-search")
    suspend fun searchCommentMention(
        @Query("trigger") trigger: String,
        @Query("group") group: String? = null,
        @Query("keyword") keyword: String? = null
    ): DalvoVexResponseDto<CommentMentionDataDto>

    /**
     * id is a Long, form-encoded next to content_type.
     */
    @POST("v2/content-comment/like")
    @FormUrlEncoded
    suspend fun likeContentComment(
        @Field("id") id: Long,
        @Field("content_type") contentType: String
    ): DalvoVexResponseDto<Any>

    // ── Subscriptions ─────────────────────────────────────────────────────

    @GET("front/v2/user/subscription-tabs")
    suspend fun getSubscriptionTabs(): DalvoVexResponseDto<SubscriptionTabListDto>

    /**
     * Takes no arguments; the payload is SubscriptionOverviewDto.
     */
    @GET("front/v2/user/subscription-overview")
    suspend fun getSubscriptionOverview(): DalvoVexResponseDto<SubscriptionOverviewDto>

    /**
     * Page size defaults to 100 and type is omitted when null. Items come wrapped in CountDataDto,
     * not a plain list.
     */
    @GET("front/v2/user/subscription-list")
    suspend fun getSubscriptionListV2(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 100,
        @Query("type") type: String? = null
    ): DalvoVexResponseDto<CountDataDto<UserSubscribeItem>>

    /**
     * Sends the DTO through the converter as the body. createTargetPushSubscription posts to the
     * same path as form fields instead, so the two differ in content type.
     */
    @POST("front/v2/user/push-subscriptions")
    suspend fun createSubscription(@Body request: PushSubscriptionRequestDto): DalvoVexResponseDto<Any>

    /**
     * Three required form fields against the same path that createSubscription uses with a
     * converter body.
     */
    @FormUrlEncoded
    @POST("front/v2/user/push-subscriptions")
    suspend fun createTargetPushSubscription(
        @Field("type") type: String,
        @Field("target_type") targetType: String,
        @Field("target_id") targetId: String
    ): DalvoVexResponseDto<Any>

    /**
     * Deletes by path id, which is URL-encoded.
     */
    @DELETE("front/v2/user/push-subscriptions/{id}")
    suspend fun deleteSubscription(@Path("id") id: String): DalvoVexResponseDto<Any>

    @HTTP(method = "DELETE", path = "front/v2/user/push-subscriptions", hasBody = true)
    suspend fun deleteTargetPushSubscription(@Body request: Map<String, String>): DalvoVexResponseDto<Any>

    /**
     * Decodes into PushSubscriptionRequestDto, the same type createSubscription and
     * updateSubscription send.
     */
    @GET("front/v2/user/push-subscriptions/{id}")
    suspend fun getSubscriptionDetail(@Path("id") id: String): DalvoVexResponseDto<PushSubscriptionRequestDto>

    /**
     * The path id picks the subscription, and the status DTO is the body.
     */
    @PATCH("front/v2/user/push-subscriptions/{id}/status")
    suspend fun updateSubscriptionStatus(
        @Path("id") id: String,
        @Body request: UpdateSubscriptionStatusRequestDto
    ): DalvoVexResponseDto<Any>

    /**
     * The same path as the status call minus the /status suffix, with the full request DTO as the
     * body.
     */
    @PATCH("front/v2/user/push-subscriptions/{id}")
    suspend fun updateSubscription(
        @Path("id") id: String,
        @Body request: PushSubscriptionRequestDto
    ): DalvoVexResponseDto<Any>

    // ── Active / Activity ─────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("v2/active/activity-push")
    suspend fun updateActivityPush(
        @Field("id") id: Long,
        @Field("status") status: Int,
        @Field("type") type: Int
    ): DalvoVexResponseDto<Any?>

    // ── X / Twitter Tweets ───────────────────────────────────────────────

    @GET("v2/x/tweet-list-tabs")
    suspend fun getTweetListTabs(): DalvoVexResponseDto<XTweetListTabsDto>

    /**
     * Takes no arguments; the payload is XTweetStanceFiltersDto.
     */
    @GET("v2/x/tweet-stance-filters")
    suspend fun getTweetStanceFilters(): DalvoVexResponseDto<XTweetStanceFiltersDto>

    /**
     * tab must be passed but may be null, in which case it is omitted. stance defaults to null.
     * page is required and page_size defaults to 20.
     */
    @GET("v2/x/all-user-recent-tweets")
    suspend fun getAllUserRecentTweets(
        @Query("tab") tab: String?,
        @Query("stance") stance: String? = null,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 20
    ): DalvoVexResponseDto<XAllUserRecentTweetsDto>
}
