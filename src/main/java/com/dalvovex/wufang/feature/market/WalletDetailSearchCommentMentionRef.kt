/*
 * Adapts a receiver into a callback that forwards two strings and one optional string to the view
 * model's mention search.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailSearchCommentMentionRef(private val receiver: Any) :
    (String, String?, String) -> Unit {
    override fun invoke(p0: String, p1: String?, p2: String) {
        (receiver as WalletDetailViewModel).searchCommentMention(p0, p1, p2)
    }
}
