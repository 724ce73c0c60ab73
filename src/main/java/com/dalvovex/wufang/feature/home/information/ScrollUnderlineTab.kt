/*
 * Animates a horizontal scroll so the selected tab's center meets the visible area's center, kept
 * within scroll limits.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

suspend fun scrollUnderlineTab(
    selectedTabWidth: Dp,
    contentWidth: Dp,
    boxWithConstraints: BoxWithConstraintsScope,
    selectedTabStart: Dp,
    scrollState: ScrollState,
    density: Density
) {
    if (selectedTabWidth > 0.dp) {
        // Content no wider than the box gives 0, pinning the target at 0.
        val maxScroll = (contentWidth - boxWithConstraints.maxWidth).coerceAtLeast(0.dp)
        // Example: start 300dp, width 100dp, box 360dp gives 350 - 180 = 170dp before clamping.
        val targetScroll =
            ((selectedTabStart + selectedTabWidth / 2) - boxWithConstraints.maxWidth / 2)
                .coerceIn(0.dp, maxScroll)
        scrollState.animateScrollTo(with(density) { targetScroll.roundToPx() })
    }
}
