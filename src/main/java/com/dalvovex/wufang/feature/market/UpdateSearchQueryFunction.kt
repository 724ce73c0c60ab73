/*
 * Forwards each search string to WhaleViewModel.updateSearchQuery; a receiver of any other type
 * throws ClassCastException.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateSearchQueryFunction(private val receiver: Any) : Function1<String, Unit> {
    override fun invoke(query: String): Unit = (receiver as WhaleViewModel).updateSearchQuery(query)
}
