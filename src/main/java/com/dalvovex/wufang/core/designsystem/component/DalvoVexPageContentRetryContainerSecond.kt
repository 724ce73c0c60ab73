/*
 * Holds a PageContentContract and exposes its container retry as a plain no-argument function
 * value.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageContentContract

/**
 * Same effect as DalvoVexPageContentRetryContainer; both call contract.retryContainer.
 */
internal class DalvoVexPageContentRetryContainerSecond(
    private val contract: PageContentContract<Any?, Any?>,
) : () -> Unit {

    /**
     * Each call forwards straight to the contract; nothing is cached or debounced in this class.
     */
    override fun invoke() {
        contract.retryContainer()
    }
}
