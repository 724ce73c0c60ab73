/*
 * Animates a lazy list to the item index stored in a WhaleDetailAnchor.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToAnchor(
    listState: LazyListState,
    anchor: WhaleDetailAnchor
) {
    // Suspends until the scroll animation ends.
    listState.animateScrollToItem(anchor.itemIndex)
}
