/*
 * Bundles what the contract detail screen shows: the symbol and four data series, each kept beside
 * its own String label list.
 */
package com.dalvovex.wufang.feature.dashboard.detail

data class ContractDataDetailUiContent(
    val volumeData: List<VolumeTrendData>,
    val volumeLabels: List<String>,
    val symbol: String,
    val exchangeLongShortData: List<ExchangeLongShortRatio>,
    val longShortData: List<LongShortHistoryData>,
    val longShortLabels: List<String>,
    val fundingRateData: List<FundingRateChartPoint>,
    val fundingRateLabels: List<String>,
    val oiData: List<OIChartPoint>,
    val oiLabels: List<String>
)
