/*
 * Wraps a ChainDetailViewModel as a no-argument callback that clears its comment mention search.
 */
package com.dalvovex.wufang.feature.market.ecochain

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.clearCommentMentionSearch (no-arg).
private class ClearCommentMentionSearchRef(private val receiver: ChainDetailViewModel) : () -> Unit {
    /**
     * Each call forwards straight to the held view model; nothing is cached or guarded here.
     */
    override fun invoke() {
        (receiver as ChainDetailViewModel).clearCommentMentionSearch()
    }
}
