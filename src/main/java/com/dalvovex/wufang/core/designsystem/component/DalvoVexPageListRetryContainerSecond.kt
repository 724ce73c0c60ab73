/*
 * Holds a PageListContract and exposes its container retry as a plain no-argument function value.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

/**
 * Same effect as DalvoVexPageListRetryContainer; both call contract.retryContainer.
 */
internal class DalvoVexPageListRetryContainerSecond(
    private val contract: PageListContract<Any?, Any?>,
) : () -> Unit {

    /**
     * Each call forwards straight to the contract, with no caching between calls.
     */
    override fun invoke() {
        contract.retryContainer()
    }
}
