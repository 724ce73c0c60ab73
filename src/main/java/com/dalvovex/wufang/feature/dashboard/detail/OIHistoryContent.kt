/*
 * Bundles open-interest history data: history points, per-exchange distribution, an optional CME
 * card, multi-line series and exchange tabs.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto

data class OIHistoryContent(
    val openInterestHistoryData: List<OIChartPoint>,
    val exchangeDistribution: List<ExchangeOIDistributionItem>,
    val cmeStat: CMEStatCard?,
    val exchangeOIMultiLines: List<ExchangeOIMultiLine>,
    val exchangeTabs: List<OptionsOIRatioTabDto>
)
