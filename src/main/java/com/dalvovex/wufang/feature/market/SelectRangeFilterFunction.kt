/*
 * Wraps a receiver as an Int callback that forwards each value to
 * WhaleViewModel.selectRangeFilter.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectRangeFilterFunction(private val receiver: Any) : Function1<Int, Unit> {
    override fun invoke(p1: Int): Unit = (receiver as WhaleViewModel).selectRangeFilter(p1)
}
