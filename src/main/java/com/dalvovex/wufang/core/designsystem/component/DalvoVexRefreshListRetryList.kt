/*
 * Wraps a ListContract as a no-argument callback that asks the contract to retry its list.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.ListContract

internal class DalvoVexRefreshListRetryList(
    private val contract: ListContract<Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.retryList()
    }
}
