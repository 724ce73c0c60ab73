/*
 * Lists three funding stat filter options, each pairing display text with a raw category string.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

/**
 * Each entry passes the same string resource as both label and statLabel, so the two texts
 * currently match.
 */
enum class FundingStatsFilter(val label: UiText, val statLabel: UiText, val category: String) {
    RECENT_FUNDING(
        UiText.Resource(R.string.funding_filter_recent_funding),
        UiText.Resource(R.string.funding_filter_recent_funding),
        "latest_funding"
    ),
    MAINNET_LAUNCH(
        UiText.Resource(R.string.funding_filter_mainnet_launch),
        UiText.Resource(R.string.funding_filter_mainnet_launch),
        "mainnet"
    ),
    NEW_LISTED(
        UiText.Resource(R.string.funding_filter_new_listed),
        UiText.Resource(R.string.funding_filter_new_listed),
        "new_included"
    ),
}
