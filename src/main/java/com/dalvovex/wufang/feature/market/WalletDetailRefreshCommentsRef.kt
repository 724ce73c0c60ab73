/*
 * Adapts a receiver into a no-argument callback that starts the view model's comment refresh.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailRefreshCommentsRef(private val receiver: Any) :
    () -> Unit {
    override fun invoke() {
        (receiver as WalletDetailViewModel).refreshComments()
    }
}
