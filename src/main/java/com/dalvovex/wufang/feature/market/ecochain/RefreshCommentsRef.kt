/*
 * Adapts the view model's comment refresh into a no-argument callback.
 */
package com.dalvovex.wufang.feature.market.ecochain

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.refreshComments (no-arg).
private class RefreshCommentsRef(private val receiver: ChainDetailViewModel) : () -> Unit {
    /**
     * Forwards each call directly, so repeated invocations each trigger refreshComments.
     */
    override fun invoke() {
        (receiver as ChainDetailViewModel).refreshComments()
    }
}
