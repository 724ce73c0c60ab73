/*
 * Wraps a receiver as a String callback that forwards each value to WhaleViewModel.selectPlatform.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectPlatformFunction(private val receiver: Any) : Function1<String, Unit> {
    override fun invoke(p1: String): Unit = (receiver as WhaleViewModel).selectPlatform(p1)
}
