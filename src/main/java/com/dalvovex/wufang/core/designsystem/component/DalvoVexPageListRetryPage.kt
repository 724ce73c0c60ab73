/*
 * Wraps a PageListContract as a no-argument callback that runs the contract's page retry.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

internal class DalvoVexPageListRetryPage(
    private val contract: PageListContract<Any?, Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.retryPage()
    }
}
