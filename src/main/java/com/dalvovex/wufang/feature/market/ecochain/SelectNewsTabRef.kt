/*
 * Wraps the view model's news tab selection as an Int callback.
 */
package com.dalvovex.wufang.feature.market.ecochain

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.selectNewsTab(Int).
private class SelectNewsTabRef(private val receiver: ChainDetailViewModel) : (Int) -> Unit {
    /**
     * The tab index is passed through unchanged, with no range check here.
     */
    override fun invoke(p1: Int) {
        (receiver as ChainDetailViewModel).selectNewsTab(p1)
    }
}
