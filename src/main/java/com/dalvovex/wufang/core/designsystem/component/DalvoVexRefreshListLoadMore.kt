/*
 * Wraps a ListContract as a no-argument callback that asks the contract to load more.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.ListContract

internal class DalvoVexRefreshListLoadMore(
    private val contract: ListContract<Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.loadMore()
    }
}
