/*
 * Suspends while the given list animates its scroll to item index 15, and returns once the
 * animation has finished.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
internal suspend fun exchangeDetailScreenScrollToItem(listState: LazyListState) {
    listState.animateScrollToItem(15)
}
