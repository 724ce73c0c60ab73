/*
 * Adapts a PageContentContract into a one-argument predicate that reports whether the given item
 * counts as an empty container.
 */
package com.dalvovex.wufang.core.designsystem.component

import com.dalvovex.wufang.core.viewmodel.PageContentContract

internal class DalvoVexPageContentIsContainerEmpty(
    private val contract: PageContentContract<Any?, Any?>,
) : (Any?) -> Boolean {

    override fun invoke(item: Any?): Boolean {
        return contract.isContainerEmpty(item)
    }
}
