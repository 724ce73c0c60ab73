package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

// Negative offset keeps the target section from sliding under the anchor bar.
internal suspend fun coinDetailScreenScrollToAnchor(
    listState: LazyListState,
    anchor: CoinAnchor,
    anchorBarHeightPx: MutableIntState
) {
    // Read when the scroll starts, so a later bar measurement still applies, and zero means no
    // offset.
    val scrollOffset = -anchorBarHeightPx.intValue
    listState.animateScrollToItem(anchor.itemIndex, scrollOffset)
}
