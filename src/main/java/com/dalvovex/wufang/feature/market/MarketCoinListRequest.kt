/*
 * Holds the sort order, optional top filter and time-window index for one coin list query.
 */
package com.dalvovex.wufang.feature.market

internal data class MarketCoinListRequest(
    val order: String,
    val top: String?,
    val selectedTimeIndex: Int,
)
