/*
 * Suspend wrapper that calls onLoadMore once, without suspending, and then returns.
 */
package com.dalvovex.wufang.feature.market

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
internal suspend fun exchangePeerRankingLoadMore(onLoadMore: () -> Unit) {
    onLoadMore()
}
