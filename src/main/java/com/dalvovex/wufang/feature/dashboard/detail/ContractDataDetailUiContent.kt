package com.dalvovex.wufang.feature.dashboard.detail

/**
 * Each chart series comes with its own labels list; data class equality compares every list
 * element by element.
 */
data class ContractDataDetailUiContent(
    val volumeTrendData: List<VolumeTrendData>,
    val volumeTrendLabels: List<String>,
    val volumeTrendSymbol: String,
    val exchangeLongShortRatios: List<ExchangeLongShortRatio>,
    val longShortHistoryData: List<LongShortHistoryData>,
    val longShortHistoryLabels: List<String>,
    val fundingRateHistoryData: List<FundingRateChartPoint>,
    val fundingRateHistoryLabels: List<String>,
    val openInterestHistoryData: List<OIChartPoint>,
    val openInterestHistoryLabels: List<String>
)
