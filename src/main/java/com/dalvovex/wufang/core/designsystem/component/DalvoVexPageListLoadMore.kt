/*
 * Wraps a PageListContract as a no-argument callback that asks it to load more.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

internal class DalvoVexPageListLoadMore(
    private val contract: PageListContract<Any?, Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.loadMore()
    }
}
