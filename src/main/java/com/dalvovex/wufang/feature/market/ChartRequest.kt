/*
 * Loads market-cap chart points, turning the selected range index into a day count before the
 * request.
 */
package com.dalvovex.wufang.feature.market

suspend fun MarketOverviewViewModel.chartRequest(chartRangeIndex: Int): List<List<Double>>? {
    val days = chartRangeIndex.toMarketCapChartDays()
    return marketRemoteDataSource.getMarketCapChart(days).bodyOrNull()
}
