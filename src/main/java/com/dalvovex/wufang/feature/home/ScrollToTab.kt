/*
 * Jumps the pager to a page index without animating.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.scrollToTab(index: Int) {
    scrollToPage(index)
}
