/*
 * Suspends while it animates the pager to the given page index.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
