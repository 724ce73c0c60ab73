/*
 * Int callback that casts its receiver to WhaleViewModel and passes the value to selectTagFilter.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectTagFilterFunction(private val receiver: Any) : Function1<Int, Unit> {
    override fun invoke(p1: Int): Unit = (receiver as WhaleViewModel).selectTagFilter(p1)
}
