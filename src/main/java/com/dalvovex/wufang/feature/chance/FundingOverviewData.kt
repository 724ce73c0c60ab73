package com.dalvovex.wufang.feature.chance

/**
 * 概览区块数据。
 */
data class FundingOverviewData(
    val counts: Map<FundingStatsFilter, String> = FundingStatsFilter.entries.associateWith { "0" },
    val recentFundingItems: List<FundingCalendarItem> = emptyList(),
    val mainnetLaunchItems: List<FundingCalendarItem> = emptyList(),
    val newIncludedItems: List<FundingCalendarItem> = emptyList(),
    val hotProjects: List<HotProject> = emptyList(),
    val institutions: List<InvestmentInstitution> = emptyList(),
    val persons: List<HotProject> = emptyList()
)
