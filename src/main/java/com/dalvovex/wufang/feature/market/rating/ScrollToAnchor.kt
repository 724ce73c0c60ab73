package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

/**
 * Suspends until the scroll animation ends; the bar height is read when called.
 */
suspend fun scrollToAnchor(
    listState: LazyListState,
    anchor: RatingDetailAnchor,
    anchorBarHeightPx: MutableIntState,
) {
    // Negative offset keeps the section from being hidden under the anchor bar.
    listState.animateScrollToItem(anchor.itemIndex, scrollOffset = -anchorBarHeightPx.intValue)
}
