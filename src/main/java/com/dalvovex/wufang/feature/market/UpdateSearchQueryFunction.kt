package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes each query string unchanged to the bound WhaleViewModel's updateSearchQuery.
 */
private class UpdateSearchQueryFunction(receiver: Any) : FunctionReferenceImpl(1, receiver, WhaleViewModel::class.java, "updateSearchQuery", "updateSearchQuery(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    override fun invoke(query: String): Unit = (receiver as WhaleViewModel).updateSearchQuery(query)
}
