package com.dalvovex.wufang.feature.web.funding

/** The native data of the funding list page: the title of its native bar. */
data class FundingListPageData(
    val title: String,
)
