/*
 * Wraps the overview block data as one page-level value.
 */
package com.dalvovex.wufang.feature.chance

data class FundingPageData(
    val overview: FundingOverviewData
)
