/*
 * Animates the pager to the page stored in selectedMonthIndex. It skips the call when the pager
 * already shows that page.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

/** 横向 Pager 滚动到 selectedMonthIndex 对应页 */
internal suspend fun scrollToSelectedMonth(
    pagerState: PagerState,
    selectedMonthIndex: MutableIntState,
) {
    if (selectedMonthIndex.intValue != pagerState.currentPage) {
        pagerState.animateScrollToPage(selectedMonthIndex.intValue)
    }
}
