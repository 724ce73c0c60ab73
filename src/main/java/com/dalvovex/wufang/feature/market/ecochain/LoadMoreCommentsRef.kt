/*
 * Turns the view model's load-more-comments action into a no-argument callback for paging.
 */
package com.dalvovex.wufang.feature.market.ecochain

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.loadMoreComments (no-arg).
private class LoadMoreCommentsRef(private val receiver: ChainDetailViewModel) : () -> Unit {
    /**
     * Every invocation forwards directly to the view model.
     */
    override fun invoke() {
        (receiver as ChainDetailViewModel).loadMoreComments()
    }
}
