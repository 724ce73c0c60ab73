package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import com.dalvovex.wufang.R

internal suspend fun coinDetailScreenScrollToLastAnchor(
    listState: LazyListState,
    anchorBarHeightPx: MutableIntState
) {
    val scrollOffset = -anchorBarHeightPx.intValue
    // Uses the same negative bar offset as coinDetailScreenScrollToAnchor, and last() throws if
    // CoinAnchors is empty.
    val itemIndex = CoinAnchors.last().itemIndex
    listState.animateScrollToItem(itemIndex, scrollOffset)
}

/** Anchor bar of the coin detail list, in the order the page draws its sections after header, tabs and chart. */
internal val CoinAnchors = listOf(
    CoinAnchor(R.string.market_detail_project, 3),
    CoinAnchor(R.string.market_detail_news, 4),
    CoinAnchor(R.string.market_detail_write_comment, 5),
)
