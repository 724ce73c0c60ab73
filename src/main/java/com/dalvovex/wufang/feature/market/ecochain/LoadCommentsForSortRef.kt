/*
 * Adapts the view model's sort-based comment reload into a String callback that forwards the sort
 * key as given.
 */
package com.dalvovex.wufang.feature.market.ecochain

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.loadCommentsForSort(String).
private class LoadCommentsForSortRef(private val receiver: ChainDetailViewModel) : (String) -> Unit {
    /**
     * The key is not checked here.
     */
    override fun invoke(p1: String) {
        (receiver as ChainDetailViewModel).loadCommentsForSort(p1)
    }
}
