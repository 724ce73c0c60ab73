/*
 * Wraps a PageListContract as a no-argument callback that asks the contract to retry its
 * container.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

internal class DalvoVexPageListRetryContainer(
    private val contract: PageListContract<Any?, Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.retryContainer()
    }
}
