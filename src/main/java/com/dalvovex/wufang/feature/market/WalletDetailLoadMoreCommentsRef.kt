/*
 * Adapts a receiver into a no-argument callback that asks the view model for more comments.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailLoadMoreCommentsRef(private val receiver: Any) :
    () -> Unit {
    override fun invoke() {
        (receiver as WalletDetailViewModel).loadMoreComments()
    }
}
