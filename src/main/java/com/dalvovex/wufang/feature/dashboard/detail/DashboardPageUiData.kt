/*
 * Pairs a page's overview header data with its page-specific content.
 */
package com.dalvovex.wufang.feature.dashboard.detail

data class DashboardPageUiData<TContent>(
    val overview: DashboardOverviewUiData,
    val content: TContent
)
