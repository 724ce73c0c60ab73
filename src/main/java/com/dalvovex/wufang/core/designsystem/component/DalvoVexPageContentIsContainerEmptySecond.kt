package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageContentContract

/**
 * Same check as DalvoVexPageContentIsContainerEmpty; null items pass through unchanged.
 */
internal class DalvoVexPageContentIsContainerEmptySecond(
    private val contract: PageContentContract<Any?, Any?>,
) : (Any?) -> Boolean {

    override fun invoke(item: Any?): Boolean {
        return contract.isContainerEmpty(item)
    }
}
