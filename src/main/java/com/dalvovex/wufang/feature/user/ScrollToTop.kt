/*
 * Jumps the given lazy list to index 0 at once, with no animation.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.lazy.LazyListState

/** 将列表滚动回第一项。 */
internal suspend fun scrollToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
