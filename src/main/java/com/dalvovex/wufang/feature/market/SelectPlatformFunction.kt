package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes the platform string unchanged to the bound WhaleViewModel's selectPlatform.
 */
private class SelectPlatformFunction(receiver: Any) : FunctionReferenceImpl(1, receiver, WhaleViewModel::class.java, "selectPlatform", "selectPlatform(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    override fun invoke(p1: String): Unit = (receiver as WhaleViewModel).selectPlatform(p1)
}
