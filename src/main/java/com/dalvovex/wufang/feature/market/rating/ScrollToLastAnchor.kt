/*
 * Scrolls the list to the final anchor's item, offset upward by the anchor bar height in the same
 * way as scrollToAnchor.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

suspend fun scrollToLastAnchor(
    listState: LazyListState,
    anchors: List<RatingDetailAnchor>,
    anchorBarHeightPx: MutableIntState,
) {
    // anchors must not be empty, because last() throws NoSuchElementException on an empty list.
    val lastAnchor = anchors.last()
    listState.animateScrollToItem(lastAnchor.itemIndex, scrollOffset = -anchorBarHeightPx.intValue)
}
