/*
 * Immutable snapshot of the guide's pages, current position, and last-page and completion flags.
 */
package com.dalvovex.wufang.feature.guide

data class GuideUiState(
    val pages: List<GuidePageItem> = emptyList(),
    val currentPageIndex: Int = 0,
    val isLastPage: Boolean = false,
    val isCompleted: Boolean = false
)
