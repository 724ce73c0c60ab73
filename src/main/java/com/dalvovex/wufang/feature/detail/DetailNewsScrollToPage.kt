/*
 * Suspend wrapper that moves the pager straight to the given page without animating.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.scrollToPage(index)
}
