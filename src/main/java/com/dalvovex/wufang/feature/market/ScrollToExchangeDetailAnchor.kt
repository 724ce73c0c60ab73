/*
 * Animates a lazy list to the item that an exchange detail anchor points at.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

private suspend fun scrollToExchangeDetailAnchor(
    listState: LazyListState,
    anchor: ExchangeDetailAnchor,
    anchorBarHeightPx: MutableIntState
) {
    // The negative offset, read at call time, stops the item that many pixels down, so with a 120
    // px bar its top lands just below the bar.
    listState.animateScrollToItem(
        anchor.itemIndex,
        scrollOffset = -anchorBarHeightPx.intValue
    )
}
