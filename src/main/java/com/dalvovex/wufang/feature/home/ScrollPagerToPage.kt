/*
 * Scrolls the given pager to a page immediately, without animation.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(pagerState: PagerState, page: Int) =
    pagerState.scrollToPage(page)
