/*
 * Implements the dashboard repository by forwarding each query to DashboardRemoteDataSource and
 * turning the response envelope into an ApiResult. Every overridden method wraps one remote call
 * in a suspend lambda and passes it, with a fallback message, to fetchData. fetchData checks three
 * things in order: the transport result, then the envelope status, then whether data is present.
 * Transport errors pass through unchanged. A non-200 status becomes a Business error carrying the
 * server msg or the fallback, and a 200 with null data becomes a Business error with a fixed
 * message. The class keeps no state besides the injected data source, so calls are independent and
 * can run in any order.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.DashboardRemoteDataSource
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
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import javax.inject.Inject

/**
 * The data source arrives through javax.inject constructor injection and is the only collaborator.
 * Nothing is cached, so each repository call invokes the data source again.
 */
class DefaultDashboardRepository @Inject constructor(
    private val remoteDataSource: DashboardRemoteDataSource
) : DashboardRepository {

    /** 业务错误：msg 为空白时使用 fallback */
    private fun <T> DalvoVexResponseDto<T>.businessError(fallback: String): ApiResult.Error =
        ApiResult.Error(NetworkError.Business(msg.ifBlank { fallback }))

    /** 仅 status==200 视为业务成功，否则返回 Business(msg 或 fallback)；成功时由 transform 转换 data */
    private fun <T, R> unwrapResponse(
        response: DalvoVexResponseDto<T>,
        fallbackMsg: String,
        transform: (T?) -> ApiResult<R>
    ): ApiResult<R> {
        if (response.status != 200) {
            return response.businessError(fallbackMsg)
        }
        return transform(response.data)
    }

    /** 请求并解包响应：status 非 200 为业务错误，data 为空同样视为错误 */
    private suspend fun <T> fetchData(
        fetcher: suspend () -> ApiResult<DalvoVexResponseDto<T>>,
        fallbackMsg: String
    ): ApiResult<T> = when (val result = fetcher()) {
        is ApiResult.Success -> {
            // A Success here only means the transport layer produced an envelope. The envelope's
            // own status and data still decide whether the caller gets Success.
            val dto = result.data
            // Status is tested before data, so a non-200 envelope is reported as a business error
            // even when it carries data. For example, status 500 with a blank msg and fallback
            // "获取失败" gives Business("获取失败"). Status 200 with null data gives Business("数据为空").
            when {
                // The comparison is exact. Any other code, including another 2xx value such as
                // 201, takes the business-error path.
                dto.status != 200 -> {
                    // businessError keeps the server msg unless it is blank. A msg of only spaces
                    // therefore also falls back to fallbackMsg.
                    dto.businessError(fallbackMsg)
                }
                // The null check lets the payload be returned as T, which is what the ApiResult<T>
                // return type requires.
                dto.data != null -> ApiResult.Success(dto.data)
                else -> ApiResult.Error(NetworkError.Business("数据为空"))
            }
        }

        is ApiResult.Error -> result
    }

    /**
     * Passing a lambda instead of a result lets fetchData decide when the remote call runs. The
     * fallback string surfaces only for a non-200 envelope whose msg is blank.
     */
    override suspend fun getModules(): ApiResult<DashboardModuleListDto> {
        return fetchData({ remoteDataSource.getModules() }, "获取仪表盘数据失败")
    }

    override suspend fun getOptionsOIRatioDetail(symbol: String): ApiResult<DashboardDetailOverviewDto> {
        // The symbol goes to the data source unchanged. No trimming or validation happens here, so
        // an empty symbol reaches the remote call as is.
        return fetchData({ remoteDataSource.getOptionsOIRatioDetail(symbol) }, "获取期权/合约持仓比详情失败")
    }

    override suspend fun getOptionsOIRatioHistory(symbol: String, rangeType: String): ApiResult<DashboardDetailTrendDto> {
        // rangeType is passed through as an opaque string. The values it accepts are defined by
        // the data source, not by this class.
        return fetchData({ remoteDataSource.getOptionsOIRatioHistory(symbol, rangeType) }, "获取期权/合约持仓比走势失败")
    }

    override suspend fun getCardAiRead(cardKey: String): ApiResult<CardAiReadDto> {
        return fetchData({ remoteDataSource.getCardAiRead(cardKey) }, "获取卡片 AI 解读失败")
    }

    override suspend fun getGrayscalePremiumOverview(): ApiResult<DashboardDetailOverviewDto> {
        // This is the first of several overview getters that take no parameters and differ only in
        // the remote call and fallback text. They all return DashboardDetailOverviewDto.
        return fetchData({ remoteDataSource.getGrayscalePremiumOverview() }, "获取灰度基金溢价详情失败")
    }

    override suspend fun getGrayscaleHoldingsOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getGrayscaleHoldingsOverview() }, "获取灰度基金持仓详情失败")
    }

    override suspend fun getAltcoinSeasonOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getAltcoinSeasonOverview() }, "获取山寨币季节指数详情失败")
    }

    override suspend fun getFearGreedOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getFearGreedOverview() }, "获取恐惧与贪婪指数详情失败")
    }

    override suspend fun getBubbleIndexOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getBubbleIndexOverview() }, "获取比特币泡沫指数详情失败")
    }

    override suspend fun getRainbowChartOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getRainbowChartOverview() }, "获取比特币彩虹图详情失败")
    }

    override suspend fun getMayerMultipleOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getMayerMultipleOverview() }, "获取比特币梅耶倍数详情失败")
    }

    override suspend fun getMayerMultipleTrend(rangeType: String): ApiResult<DashboardDetailTrendDto> {
        // This uses the generic fallback "获取失败", which several trend and board methods below
        // share. With a blank server msg, their failures produce identical error text.
        return fetchData({ remoteDataSource.getMayerMultipleTrend(rangeType) }, "获取失败")
    }

    override suspend fun getRainbowChartTrend(rangeType: String): ApiResult<DashboardDetailTrendDto> {
        return fetchData({ remoteDataSource.getRainbowChartTrend(rangeType) }, "获取失败")
    }

    override suspend fun getBubbleIndexTrend(rangeType: String, marginType: String): ApiResult<DashboardDetailTrendDto> {
        // rangeType comes before marginType, and both are forwarded in that same order. Swapping
        // the arguments at a call site would not be caught, because both are String.
        return fetchData({ remoteDataSource.getBubbleIndexTrend(rangeType, marginType) }, "获取失败")
    }

    override suspend fun getFearGreedTrend(rangeType: String, marginType: String): ApiResult<DashboardDetailTrendDto> {
        return fetchData({ remoteDataSource.getFearGreedTrend(rangeType, marginType) }, "获取失败")
    }

    override suspend fun getAltcoinSeasonTrend(rangeType: String, marginType: String): ApiResult<DashboardDetailTrendDto> {
        return fetchData({ remoteDataSource.getAltcoinSeasonTrend(rangeType, marginType) }, "获取失败")
    }

    override suspend fun getFundingRateHistoryOverview(symbol: String): ApiResult<DashboardDetailOverviewDto> {
        // The funding-rate history has two trend paths. This overview takes only a symbol, while
        // the trend below also takes rangeType and marginType.
        return fetchData({ remoteDataSource.getFundingRateHistoryOverview(symbol) }, "获取资金费率历史详情失败")
    }

    override suspend fun getFundingRateHistoryTrend(symbol: String, rangeType: String, marginType: String): ApiResult<DashboardDetailTrendDto> {
        return fetchData({ remoteDataSource.getFundingRateHistoryTrend(symbol, rangeType, marginType) }, "获取资金费率历史走势失败")
    }

    override suspend fun getExchangeFundingRateCompare(symbol: String): ApiResult<ExchangeFundingRateCompareDto> {
        // The comparison DTO is returned as received. Any ordering or filtering across exchanges
        // is left to the caller or the server.
        return fetchData({ remoteDataSource.getExchangeFundingRateCompare(symbol) }, "获取交易所费率对比失败")
    }

    override suspend fun getFundingRateStats(symbol: String): ApiResult<FundingRateStatsDto> {
        return fetchData({ remoteDataSource.getFundingRateStats(symbol) }, "获取费率统计失败")
    }

    override suspend fun getVolume24hOverview(symbol: String): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getVolume24hOverview(symbol) }, "获取24小时成交额详情失败")
    }

    override suspend fun getContractDataDetailVolumeTrend(symbol: String): ApiResult<DashboardDetailTrendDto> {
        // The contract-detail methods take only a symbol and no range parameters. They differ from
        // the ranged trend methods even where the DTO type is the same.
        return fetchData({ remoteDataSource.getContractDataDetailVolumeTrend(symbol) }, "获取合约数据详情页 - 合约成交额走势失败")
    }

    override suspend fun getContractDataDetailLongShortHistory(symbol: String): ApiResult<DashboardDetailTrendDto> {
        return fetchData({ remoteDataSource.getContractDataDetailLongShortHistory(symbol) }, "获取合约数据详情页 - 多空比历史失败")
    }

    override suspend fun getContractDataDetailFundingRateHistoryTrend(symbol: String): ApiResult<DashboardDetailTrendDto> {
        // This is a symbol-only funding-rate trend, separate from getFundingRateHistoryTrend. The
        // two use different remote calls and different fallback text.
        return fetchData({ remoteDataSource.getContractDataDetailFundingRateHistoryTrend(symbol) }, "获取合约数据详情页 - 资金费率历史走势失败")
    }

    override suspend fun getContractDataDetailExchangeLongShortRatio(symbol: String): ApiResult<ExchangeLongShortRatioListDto> {
        return fetchData({ remoteDataSource.getContractDataDetailExchangeLongShortRatio(symbol) }, "获取合约数据详情页 - 交易所多空比失败")
    }

    override suspend fun getContractDataDetailOpenInterestHistoryTrend(
        symbol: String,
        marginType: String,
        rangeType: String
    ): ApiResult<DashboardDetailTrendDto> {
        // The parameter order here is symbol, marginType, rangeType, which is the reverse of the
        // rangeType-first trend methods above. The order is forwarded exactly, so callers must
        // follow this signature.
        return fetchData(
            { remoteDataSource.getContractDataDetailOpenInterestHistoryTrend(symbol, marginType, rangeType) },
            "获取合约数据详情页 - 合约持仓数据走势失败"
        )
    }

    override suspend fun getOpenInterestHistoryOverview(symbol: String): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getOpenInterestHistoryOverview(symbol) }, "获取合约持仓历史详情失败")
    }

    override suspend fun getExchangeOpenInterestDistribution(symbol: String): ApiResult<ExchangeOIDistributionDto> {
        return fetchData({ remoteDataSource.getExchangeOpenInterestDistribution(symbol) }, "获取交易所持仓分布失败")
    }

    override suspend fun getVolumeHistoryOverview(): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getVolumeHistoryOverview() }, "获取历史成交额详情失败")
    }

    override suspend fun getContractVolumeHistoryTrend(
        symbol: String,
        marginType: String,
        exchange: String?,
        rangeType: String
    ): ApiResult<DashboardDetailTrendDto> {
        // exchange may be null and is passed through untouched. What null selects is decided by
        // the data source, not by this method.
        return fetchData(
            { remoteDataSource.getContractVolumeHistoryTrend(symbol, marginType, exchange, rangeType) },
            "获取历史成交额走势失败"
        )
    }

    override suspend fun getSymbols(): ApiResult<List<SymbolItemDto>> {
        // An empty list is non-null, so it counts as Success. Only a null data field with status
        // 200 becomes the empty-data error.
        return fetchData({ remoteDataSource.getSymbols() }, "获取币种列表失败")
    }

    override suspend fun getModuleCardRelatedBoard(cardKey: String): ApiResult<DashboardRelatedBoardDto> {
        // cardKey is forwarded without checks. An unknown key surfaces only through the server's
        // status and msg, or through null data.
        return fetchData({ remoteDataSource.getModuleCardRelatedBoard(cardKey) }, "获取失败")
    }

    override suspend fun getGrayscalePremiumTrend(
        symbol: String,
        rangeType: String,
        marginType: String
    ): ApiResult<GrayscalePremiumTrendDto> {
        // The result type here is a dedicated GrayscalePremiumTrendDto rather than
        // DashboardDetailTrendDto. The arguments are forwarded as symbol, rangeType, marginType.
        return fetchData({ remoteDataSource.getGrayscalePremiumTrend(symbol, rangeType, marginType) }, "获取失败")
    }

    override suspend fun getGrayscaleHoldingsDistribution(): ApiResult<GrayscaleHoldingsDistributionDto> {
        return fetchData({ remoteDataSource.getGrayscaleHoldingsDistribution() }, "获取失败")
    }

    override suspend fun getOptionExchangeOpenInterestHistory(
        symbol: String,
        marginType: String,
        exchange: String?
    ): ApiResult<OptionExchangeOpenInterestHistoryDto> {
        // Unlike the contract trend methods, this call takes no rangeType. Only symbol, marginType
        // and an optional exchange reach the data source.
        return fetchData(
            { remoteDataSource.getOptionExchangeOpenInterestHistory(symbol, marginType, exchange) },
            "获取期权交易所持仓历史失败"
        )
    }

    override suspend fun getOptionCallPutDist(
        symbol: String,
        marginType: String,
        exchange: String?,
        rangeType: String?
    ): ApiResult<OptionCallPutDistDto> {
        // Both exchange and rangeType are nullable here, and each is forwarded as given.
        return fetchData(
            { remoteDataSource.getOptionCallPutDist(symbol, marginType, exchange, rangeType) },
            "获取期权看涨看跌分布失败"
        )
    }

    override suspend fun getContractOverview(symbol: String): ApiResult<DashboardDetailOverviewDto> {
        return fetchData({ remoteDataSource.getContractOverview(symbol) }, "获取合约数据总览失败")
    }

    override suspend fun getCoinContractVolumeRank(exchange: String?): ApiResult<CoinContractVolumeRankDto> {
        // exchange is the only argument, and it may be null. The ranking returned depends entirely
        // on what the data source does with it.
        return fetchData({ remoteDataSource.getCoinContractVolumeRank(exchange) }, "获取币种合约成交量排行失败")
    }

    override suspend fun getContractVolumeMonthly(symbol: String, exchange: String?): ApiResult<ContractVolumeMonthlyDto> {
        // Monthly volume needs a symbol but accepts a null exchange. The value is forwarded
        // unchanged.
        return fetchData({ remoteDataSource.getContractVolumeMonthly(symbol, exchange) }, "获取合约月度成交量失败")
    }

    override suspend fun getExchangeVolumeHistShare(symbol: String): ApiResult<ExchangeVolumeHistShareDto> {
        return fetchData({ remoteDataSource.getExchangeVolumeHistShare(symbol) }, "获取交易所历史占比失败")
    }

    override suspend fun getExchangeContractVolume(symbol: String, marginType: String): ApiResult<ExchangeVolumeHistShareDto> {
        // This returns the same DTO type as getExchangeVolumeHistShare but calls a different
        // remote method, which also takes marginType.
        return fetchData({ remoteDataSource.getExchangeContractVolume(symbol, marginType) }, "获取24H交易所成交分布失败")
    }

    override suspend fun getModuleCardOverview(cardKey: String, symbol: String?): ApiResult<DashboardDetailOverviewDto> {
        // symbol is optional here, unlike most overview getters. A null symbol is forwarded
        // together with cardKey.
        return fetchData({ remoteDataSource.getModuleCardOverview(cardKey, symbol) }, "获取模块卡片概览失败")
    }

    override suspend fun getOptionOpenInterestHistory(
        symbol: String,
        rangeType: String,
        exchange: String?
    ): ApiResult<DashboardDetailTrendDto> {
        // The arguments are forwarded in the order symbol, rangeType, exchange, which differs from
        // getOptionExchangeOpenInterestHistory above. That method takes marginType where this one
        // takes rangeType.
        return fetchData({ remoteDataSource.getOptionOpenInterestHistory(symbol, rangeType, exchange) }, "获取期权持仓历史失败")
    }
}
