/*
 * Writes the pager's current page into selectedMonthIndex, the opposite direction to
 * scrollToSelectedMonth. It assigns even when the value is unchanged.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

/** Pager 当前页反向同步到 selectedMonthIndex */
internal suspend fun syncSelectedMonth(
    pagerState: PagerState,
    selectedMonthIndex: MutableIntState,
) {
    selectedMonthIndex.intValue = pagerState.currentPage
}
