/*
 * Lists the filter choices, each pairing a localized label resource with a category key.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

enum class RecentUpdateFilter(
    val label: UiText,
    val category: String?,
) {
    /**
     * ALL is the only entry with a null category; every other entry holds a fixed string key.
     */
    ALL(UiText.Resource(R.string.funding_filter_unlimited), null),
    RECENT_FUNDING(UiText.Resource(R.string.funding_filter_recent_funding), "latest_funding"),
    MAINNET_LAUNCH(UiText.Resource(R.string.funding_filter_mainnet_launch), "mainnet"),
    NEW_LISTED(UiText.Resource(R.string.funding_filter_new_listed), "new_included"),
}
