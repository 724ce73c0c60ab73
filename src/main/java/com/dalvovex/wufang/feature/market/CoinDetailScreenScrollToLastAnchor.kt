package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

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
