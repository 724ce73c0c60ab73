/*
 * Holds a pager and a target page; run suspends while the pager animates to that page.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.pager.PagerState

/** 指定したページへアニメーション付きでスクロールする。 */
internal class StickyHeaderPageScroll(
    private val pagerState: PagerState,
    private val index: Int,
) {
    suspend fun run() = pagerState.animateScrollToPage(index)
}
