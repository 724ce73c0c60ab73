/*
 * Fetches the data behind the dashboard screens from the remote API: module lists, card overviews,
 * trend series, exchange distributions, rankings and AI readings. Each suspend method passes its
 * arguments unchanged to the matching DalvoVexApiService call inside networkExecutor.execute and
 * returns that result, an ApiResult holding the server's DalvoVexResponseDto envelope. The class
 * keeps no state beyond its two injected collaborators, so its methods can be called in any order.
 * Overview endpoints share DashboardDetailOverviewDto and trend endpoints share
 * DashboardDetailTrendDto; the other endpoints use their own DTOs.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject

/**
 * 总览页远端数据源。
 */
class DashboardRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    /**
     * Each method hands the service call to networkExecutor as a lambda instead of invoking
     * apiService directly. Every request therefore runs through the executor's shared handling.
     * The result carries two layers, ApiResult around the server's DalvoVexResponseDto envelope, and
     * callers unwrap both.
     */
    suspend fun getModules(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardModuleListDto>> =
        networkExecutor.execute { apiService.getDashboardModules() }

    /**
     * The symbol is forwarded exactly as given, with no trimming or case change here, so any
     * normalisation must happen before this call.
     */
    suspend fun getOptionsOIRatioDetail(symbol: String): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getOptionsOIRatioDetail(symbol) }

    /**
     * rangeType is passed by name, so it stays bound to the service's rangeType parameter even if
     * that method's parameter order changes; symbol is still passed by position.
     */
    suspend fun getOptionsOIRatioHistory(
        symbol: String,
        rangeType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getOptionsOIRatioHistory(symbol, rangeType = rangeType) }

    /**
     * Keyed by cardKey rather than symbol, like getModuleCardRelatedBoard and
     * getModuleCardOverview, so one card identifier fetches its reading, related board and
     * overview.
     */
    suspend fun getCardAiRead(cardKey: String): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.CardAiReadDto>> =
        networkExecutor.execute { apiService.getCardAiRead(cardKey) }

    /**
     * Sends no arguments and returns the same DashboardDetailOverviewDto type as the symbol-based
     * overviews.
     */
    suspend fun getGrayscalePremiumOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getGrayscalePremiumOverview() }

    /**
     * Paired with getGrayscaleHoldingsDistribution, which returns a dedicated distribution DTO
     * instead of the overview shape.
     */
    suspend fun getGrayscaleHoldingsOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getGrayscaleHoldingsOverview() }

    /**
     * Counterpart of getAltcoinSeasonTrend; the two are separate requests, so the overview and the
     * series can be fetched independently.
     */
    suspend fun getAltcoinSeasonOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getAltcoinSeasonOverview() }

    suspend fun getFearGreedOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getFearGreedOverview() }

    /**
     * Counterpart of getBubbleIndexTrend, which, unlike this call, needs both a range and a margin
     * type.
     */
    suspend fun getBubbleIndexOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getBubbleIndexOverview() }

    /**
     * Counterpart of getRainbowChartTrend, which takes only rangeType.
     */
    suspend fun getRainbowChartOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getRainbowChartOverview() }

    suspend fun getMayerMultipleOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getMayerMultipleOverview() }

    /**
     * rangeType is the only filter and is not checked here, so an unsupported range is reported by
     * the service or the executor, not by this class.
     */
    suspend fun getMayerMultipleTrend(
        rangeType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getMayerMultipleTrend(rangeType) }

    suspend fun getRainbowChartTrend(
        rangeType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getRainbowChartTrend(rangeType) }

    /**
     * Both Strings are passed by position, so swapping rangeType and marginType at a call site
     * still compiles; keep them in this order.
     */
    suspend fun getBubbleIndexTrend(
        rangeType: String,
        marginType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getBubbleIndexTrend(rangeType, marginType) }

    /**
     * Same two-String signature as getBubbleIndexTrend and getAltcoinSeasonTrend; all three
     * forward rangeType, then marginType.
     */
    suspend fun getFearGreedTrend(
        rangeType: String,
        marginType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getFearGreedTrend(rangeType, marginType) }

    suspend fun getAltcoinSeasonTrend(
        rangeType: String,
        marginType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getAltcoinSeasonTrend(rangeType, marginType) }

    /**
     * Symbol-scoped overview; getFundingRateHistoryTrend adds range and margin filters for the
     * same symbol.
     */
    suspend fun getFundingRateHistoryOverview(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getFundingRateHistoryOverview(symbol) }

    /**
     * Three Strings go by position as symbol, rangeType, marginType; a call that mixes them up
     * still compiles.
     */
    suspend fun getFundingRateHistoryTrend(
        symbol: String,
        rangeType: String,
        marginType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getFundingRateHistoryTrend(symbol, rangeType, marginType) }

    /**
     * Returns a per-exchange comparison DTO rather than the overview or trend shape.
     */
    suspend fun getExchangeFundingRateCompare(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.ExchangeFundingRateCompareDto>> =
        networkExecutor.execute { apiService.getExchangeFundingRateCompare(symbol) }

    /**
     * Fetched separately from the funding-rate overview and trend, so each request gets its own
     * ApiResult.
     */
    suspend fun getFundingRateStats(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.FundingRateStatsDto>> =
        networkExecutor.execute { apiService.getFundingRateStats(symbol) }

    suspend fun getVolumeHistoryOverview(): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getVolumeHistoryOverview() }

    /**
     * exchange is nullable with no default, so callers must pass it, even when it is null. The
     * order is symbol, marginType, exchange, rangeType, which differs from
     * getFundingRateHistoryTrend's symbol, rangeType, marginType.
     */
    suspend fun getContractVolumeHistoryTrend(
        symbol: String,
        marginType: String,
        exchange: String?,
        rangeType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getContractVolumeHistoryTrend(symbol, marginType, exchange, rangeType) }

    /**
     * Returns the same ExchangeVolumeHistShareDto type as getExchangeContractVolume, through a
     * different service method.
     */
    suspend fun getExchangeVolumeHistShare(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareDto>> =
        networkExecutor.execute { apiService.getExchangeVolumeHistShare(symbol) }

    /**
     * 获取对应交易所的合约成交额分布
     *
     * @param symbol 交易品种
     * @param marginType 默认 usd
     */
    suspend fun getExchangeContractVolume(
        symbol: String,
        marginType: String = "usd"
    ): ApiResult<DalvoVexResponseDto<ExchangeVolumeHistShareDto>> =
        networkExecutor.execute { apiService.getExchangeContractVolume(symbol, marginType) }

    /**
     * The payload is a list of SymbolItemDto inside the envelope; an empty list is passed on as
     * received.
     */
    suspend fun getSymbols(): ApiResult<DalvoVexResponseDto<List<com.dalvovex.wufang.data.remote.dto.SymbolItemDto>>> =
        networkExecutor.execute { apiService.getSymbols() }

    suspend fun getVolume24hOverview(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getVolume24hOverview(symbol) }

    /**
     * Like the two contract-detail trends below it, this sends only symbol, with no range or
     * margin filter.
     */
    suspend fun getContractDataDetailVolumeTrend(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getContractDataDetailVolumeTrend(symbol) }

    suspend fun getContractDataDetailLongShortHistory(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getContractDataDetailLongShortHistory(symbol) }

    /**
     * Differs from getFundingRateHistoryTrend by sending only symbol; the two call distinct
     * service methods.
     */
    suspend fun getContractDataDetailFundingRateHistoryTrend(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getContractDataDetailFundingRateHistoryTrend(symbol) }

    /**
     * Returns a DTO of per-exchange ratios instead of a trend series.
     */
    suspend fun getContractDataDetailExchangeLongShortRatio(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.ExchangeLongShortRatioListDto>> =
        networkExecutor.execute { apiService.getContractDataDetailExchangeLongShortRatio(symbol) }

    /**
     * The order is symbol, marginType, rangeType, the reverse of the rangeType, marginType order
     * the index trends use, so check each call site against this signature.
     */
    suspend fun getContractDataDetailOpenInterestHistoryTrend(
        symbol: String,
        marginType: String,
        rangeType: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getContractDataDetailOpenInterestHistoryTrend(symbol, marginType, rangeType) }

    /**
     * Its filtered series counterpart is getContractDataDetailOpenInterestHistoryTrend.
     */
    suspend fun getOpenInterestHistoryOverview(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getOpenInterestHistoryOverview(symbol) }

    suspend fun getExchangeOpenInterestDistribution(
        symbol: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.ExchangeOIDistributionDto>> =
        networkExecutor.execute { apiService.getExchangeOpenInterestDistribution(symbol) }

    /**
     * Keyed by cardKey, like getCardAiRead and getModuleCardOverview.
     */
    suspend fun getModuleCardRelatedBoard(
        cardKey: String
    ): ApiResult<com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardDto>> =
        networkExecutor.execute { apiService.getModuleCardRelatedBoard(cardKey) }

    /**
     * 获取灰度币价溢价率趋势
     *
     * @param symbol 币种符号
     * @param rangeType 查询范围
     * @param marginType 保证金类型
     */
    suspend fun getGrayscalePremiumTrend(
        symbol: String,
        rangeType: String,
        marginType: String
    ): ApiResult<DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendDto>> =
        networkExecutor.execute { apiService.getGrayscalePremiumTrend(symbol, rangeType, marginType) }

    /**
     * 获取灰度持仓分布
     */
    suspend fun getGrayscaleHoldingsDistribution(): ApiResult<DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.GrayscaleHoldingsDistributionDto>> =
        networkExecutor.execute { apiService.getGrayscaleHoldingsDistribution() }

    /**
     * The defaults apply only to callers of this method, and the resulting values are forwarded
     * unchanged; getOptionExchangeOpenInterestHistory("BTC") sends symbol BTC, marginType usd and
     * exchange null.
     */
    suspend fun getOptionExchangeOpenInterestHistory(
        symbol: String,
        marginType: String = "usd",
        exchange: String? = null
    ): ApiResult<DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.OptionExchangeOpenInterestHistoryDto>> =
        networkExecutor.execute { apiService.getOptionExchangeOpenInterestHistory(symbol, marginType, exchange) }

    /**
     * 获取期权 Call/Put 分布
     *
     * @param symbol 币种符号
     * @param marginType 默认 usd
     * @param exchange 可选，交易所
     * @param rangeType 可选，查询范围
     */
    suspend fun getOptionCallPutDist(
        symbol: String,
        marginType: String = "usd",
        exchange: String? = null,
        rangeType: String? = null
    ): ApiResult<DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.OptionCallPutDistDto>> =
        networkExecutor.execute { apiService.getOptionCallPutDist(symbol, marginType, exchange, rangeType) }

    /**
     * symbol has no default here, unlike the optional filters in the neighbouring methods.
     */
    suspend fun getContractOverview(
        symbol: String
    ): ApiResult<DalvoVexResponseDto<DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getContractOverview(symbol) }

    /**
     * exchange is nullable with no default, so a request for no particular exchange must still
     * pass null explicitly.
     */
    suspend fun getCoinContractVolumeRank(
        exchange: String?
    ): ApiResult<DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.CoinContractVolumeRankDto>> =
        networkExecutor.execute { apiService.getCoinContractVolumeRank(exchange) }

    /**
     * 获取合约月度交易额数据
     *
     * @param symbol 币种符号
     * @param exchange 可选，交易所过滤
     */
    suspend fun getContractVolumeMonthly(
        symbol: String,
        exchange: String? = null
    ): ApiResult<DalvoVexResponseDto<com.dalvovex.wufang.data.remote.dto.ContractVolumeMonthlyDto>> =
        networkExecutor.execute { apiService.getContractVolumeMonthly(symbol, exchange) }

    /**
     * symbol defaults to null, so getModuleCardOverview(key) sends the card key with a null
     * symbol.
     */
    suspend fun getModuleCardOverview(
        cardKey: String,
        symbol: String? = null
    ): ApiResult<DalvoVexResponseDto<DashboardDetailOverviewDto>> =
        networkExecutor.execute { apiService.getModuleCardOverview(cardKey, symbol) }

    /**
     * rangeType is required and exchange is last and optional, so getOptionOpenInterestHistory(s,
     * r) forwards exchange as null.
     */
    suspend fun getOptionOpenInterestHistory(
        symbol: String,
        rangeType: String,
        exchange: String? = null
    ): ApiResult<DalvoVexResponseDto<DashboardDetailTrendDto>> =
        networkExecutor.execute { apiService.getOptionOpenInterestHistory(symbol, rangeType, exchange) }
}
