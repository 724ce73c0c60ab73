package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

/**
 * Same check as DalvoVexPageListIsContainerEmpty; the item passes through, null included.
 */
internal class DalvoVexPageListIsContainerEmptySecond(
    private val contract: PageListContract<Any?, Any?>,
) : (Any?) -> Boolean {

    override fun invoke(item: Any?): Boolean {
        return contract.isContainerEmpty(item)
    }
}
