/*
 * Holds all the data one funding-rate history screen shows: a symbol list, a trend chart series, a
 * per-exchange rate comparison with its interval and symbol tabs, and summary stats with their
 * interval. Every field has a default, so an empty instance is valid before any data is loaded.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto

data class FundingRateHistoryUiContent(
    val symbols: List<SymbolItemDto> = emptyList(),
    val trendData: List<FundingRateChartPoint> = emptyList(),
    val trendTitle: String = "资金费率历史走势",
    val exchangeRates: List<ExchangeFundingRate> = emptyList(),
    val exchangeRatesTitle: String = "交易所费率对比",
    val exchangeRatesInterval: String = "",
    val exchangeRatesSymbolTabs: List<OptionsOIRatioTabDto> = emptyList(),
    val rateStats: List<FundingRateStat> = emptyList(),
    val rateStatsTitle: String = "费率统计",
    val rateStatsInterval: String = ""
)
