/*
 * Wraps a PageContentContract as a no-argument callback that runs the contract's page retry.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageContentContract

internal class DalvoVexPageContentRetryPage(
    private val contract: PageContentContract<Any?, Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.retryPage()
    }
}
