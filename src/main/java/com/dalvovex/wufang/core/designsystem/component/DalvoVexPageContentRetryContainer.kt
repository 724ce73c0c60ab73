/*
 * Wraps a PageContentContract as a no-argument callback that asks the contract to retry its
 * container.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageContentContract

internal class DalvoVexPageContentRetryContainer(
    private val contract: PageContentContract<Any?, Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.retryContainer()
    }
}
