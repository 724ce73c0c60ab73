package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

/**
 * Same effect as DalvoVexPageListLoadMore; repeated calls are not filtered here.
 */
internal class DalvoVexPageListLoadMoreSecond(
    private val contract: PageListContract<Any?, Any?>,
) : () -> Unit {

    override fun invoke() {
        contract.loadMore()
    }
}
