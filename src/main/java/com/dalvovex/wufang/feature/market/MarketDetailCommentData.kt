/*
 * Holds a coin's comment UI state with liked and pending-like comment IDs.
 */
package com.dalvovex.wufang.feature.market

data class MarketDetailCommentData(
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet()
)
