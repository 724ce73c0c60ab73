/*
 * Renders the feed row at a lazy-list index by handing that item to FeedItemRow.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.FeedItemContent(
    index: Int,
    items: List<FeedItem>,
) {
    FeedItemRow(items[index])
}
