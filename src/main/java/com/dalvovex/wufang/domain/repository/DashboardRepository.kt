/*
 * Defines the suspend calls for market dashboard data, each returning an ApiResult that wraps a
 * remote DTO from the data layer rather than a domain model. Most metrics come as an overview and
 * trend pair: overview calls share DashboardDetailOverviewDto and trend calls share
 * DashboardDetailTrendDto, so many metrics fit one result shape. Trend calls pick a window through
 * a rangeType String, and several also take marginType and exchange filters.
 */
package com.dalvovex.wufang.domain.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.CardAiReadDto
import com.dalvovex.wufang.data.remote.dto.CoinContractVolumeRankDto
import com.dalvovex.wufang.data.remote.dto.ContractVolumeMonthlyDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.DashboardModuleListDto
import com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardDto
import com.dalvovex.wufang.data.remote.dto.ExchangeFundingRateCompareDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLongShortRatioListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeOIDistributionDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareDto
import com.dalvovex.wufang.data.remote.dto.FundingRateStatsDto
import com.dalvovex.wufang.data.remote.dto.GrayscaleHoldingsDistributionDto
import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendDto
import com.dalvovex.wufang.data.remote.dto.OptionCallPutDistDto
import com.dalvovex.wufang.data.remote.dto.OptionExchangeOpenInterestHistoryDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto

interface DashboardRepository {
    /**
     * The card calls below take a cardKey String, and this signature does not constrain which
     * values are valid.
     */
    suspend fun getModules(): ApiResult<DashboardModuleListDto>
    suspend fun getRainbowChartTrend(rangeType: String): ApiResult<DashboardDetailTrendDto>
    suspend fun getRainbowChartOverview(): ApiResult<DashboardDetailOverviewDto>
    suspend fun getVolume24hOverview(
        symbol: String,
    ): ApiResult<DashboardDetailOverviewDto>
    suspend fun getMayerMultipleOverview(): ApiResult<DashboardDetailOverviewDto>
    /**
     * symbol defaults to null, so callers may omit it and implementations then receive null.
     */
    suspend fun getModuleCardOverview(
        cardKey: String,
        symbol: String? = null,
    ): ApiResult<DashboardDetailOverviewDto>
    suspend fun getModuleCardRelatedBoard(
        cardKey: String,
    ): ApiResult<DashboardRelatedBoardDto>
    suspend fun getCardAiRead(
        cardKey: String,
    ): ApiResult<CardAiReadDto>
    suspend fun getMayerMultipleTrend(rangeType: String): ApiResult<DashboardDetailTrendDto>
    suspend fun getVolumeHistoryOverview(): ApiResult<DashboardDetailOverviewDto>
    suspend fun getExchangeVolumeHistShare(symbol: String): ApiResult<ExchangeVolumeHistShareDto>
    /**
     * Returns the same ExchangeVolumeHistShareDto as getExchangeVolumeHistShare. The "usd" default
     * lives only here, because Kotlin forbids an override from restating it.
     */
    suspend fun getExchangeContractVolume(
        symbol: String,
        marginType: String = "usd",
    ): ApiResult<ExchangeVolumeHistShareDto>
    suspend fun getExchangeFundingRateCompare(symbol: String): ApiResult<ExchangeFundingRateCompareDto>
    suspend fun getExchangeOpenInterestDistribution(symbol: String): ApiResult<ExchangeOIDistributionDto>
    suspend fun getCoinContractVolumeRank(
        exchange: String? = null,
    ): ApiResult<CoinContractVolumeRankDto>
    suspend fun getContractVolumeMonthly(
        symbol: String,
        exchange: String? = null,
    ): ApiResult<ContractVolumeMonthlyDto>
    suspend fun getOpenInterestHistoryOverview(symbol: String): ApiResult<DashboardDetailOverviewDto>
    suspend fun getFundingRateStats(symbol: String): ApiResult<FundingRateStatsDto>
    suspend fun getFundingRateHistoryOverview(
        symbol: String,
    ): ApiResult<DashboardDetailOverviewDto>
    /**
     * Every parameter is required, unlike the altcoin, bubble and fear-greed trend calls, which
     * default marginType to "usd". Here rangeType comes before marginType.
     */
    suspend fun getFundingRateHistoryTrend(
        symbol: String,
        rangeType: String,
        marginType: String,
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getContractOverview(symbol: String): ApiResult<DashboardDetailOverviewDto>
    suspend fun getAltcoinSeasonOverview(): ApiResult<DashboardDetailOverviewDto>
    suspend fun getAltcoinSeasonTrend(
        rangeType: String,
        marginType: String = "usd",
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getBubbleIndexOverview(): ApiResult<DashboardDetailOverviewDto>
    suspend fun getBubbleIndexTrend(
        rangeType: String,
        marginType: String = "usd",
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getFearGreedOverview(): ApiResult<DashboardDetailOverviewDto>
    suspend fun getFearGreedTrend(
        rangeType: String,
        marginType: String = "usd",
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getContractDataDetailFundingRateHistoryTrend(
        symbol: String,
    ): ApiResult<DashboardDetailTrendDto>
    /**
     * The order is marginType then rangeType, the reverse of getFundingRateHistoryTrend. Both are
     * String, so a positional swap compiles silently; naming the arguments avoids the mix-up.
     */
    suspend fun getContractDataDetailOpenInterestHistoryTrend(
        symbol: String,
        marginType: String,
        rangeType: String,
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getContractDataDetailVolumeTrend(symbol: String): ApiResult<DashboardDetailTrendDto>
    /**
     * exchange is nullable but has no default, so every caller must pass it explicitly, null
     * included.
     */
    suspend fun getContractVolumeHistoryTrend(
        symbol: String,
        marginType: String,
        exchange: String?,
        rangeType: String,
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getContractDataDetailLongShortHistory(
        symbol: String,
    ): ApiResult<DashboardDetailTrendDto>
    /**
     * Returns ExchangeLongShortRatioListDto rather than the shared trend DTO, so code expecting
     * DashboardDetailTrendDto cannot take it.
     */
    suspend fun getContractDataDetailExchangeLongShortRatio(
        symbol: String,
    ): ApiResult<ExchangeLongShortRatioListDto>
    suspend fun getGrayscaleHoldingsDistribution(): ApiResult<GrayscaleHoldingsDistributionDto>
    suspend fun getGrayscaleHoldingsOverview(): ApiResult<DashboardDetailOverviewDto>
    suspend fun getGrayscalePremiumOverview(): ApiResult<DashboardDetailOverviewDto>
    /**
     * Has its own GrayscalePremiumTrendDto instead of the shared trend type, and none of its three
     * Strings has a default.
     */
    suspend fun getGrayscalePremiumTrend(
        symbol: String,
        rangeType: String,
        marginType: String,
    ): ApiResult<GrayscalePremiumTrendDto>
    /**
     * The only call whose payload is a plain List.
     */
    suspend fun getSymbols(): ApiResult<List<SymbolItemDto>>
    suspend fun getOptionExchangeOpenInterestHistory(
        symbol: String,
        marginType: String = "usd",
        exchange: String? = null,
    ): ApiResult<OptionExchangeOpenInterestHistoryDto>
    /**
     * exchange and rangeType default to null and marginType to "usd", so
     * getOptionCallPutDist(symbol) alone is a valid call.
     */
    suspend fun getOptionCallPutDist(
        symbol: String,
        marginType: String = "usd",
        exchange: String? = null,
        rangeType: String? = null,
    ): ApiResult<OptionCallPutDistDto>
    suspend fun getOptionOpenInterestHistory(
        symbol: String,
        rangeType: String,
        exchange: String? = null,
    ): ApiResult<DashboardDetailTrendDto>
    /**
     * Follows the overview and trend split: this call takes a rangeType and returns the trend DTO,
     * while getOptionsOIRatioDetail takes only the symbol and returns the overview DTO.
     */
    suspend fun getOptionsOIRatioHistory(
        symbol: String,
        rangeType: String,
    ): ApiResult<DashboardDetailTrendDto>
    suspend fun getOptionsOIRatioDetail(
        symbol: String,
    ): ApiResult<DashboardDetailOverviewDto>
}
