/*
 * Adapts a PageListContract into a one-argument predicate that reports whether the given item
 * counts as an empty container.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageListContract

internal class DalvoVexPageListIsContainerEmpty(
    private val contract: PageListContract<Any?, Any?>,
) : (Any?) -> Boolean {

    override fun invoke(item: Any?): Boolean {
        return contract.isContainerEmpty(item)
    }
}
