/*
 * Adapts a receiver into a callback that forwards a sort string to the view model's comment
 * loader.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailLoadCommentsForSortRef(private val receiver: Any) :
    (String) -> Unit {
    override fun invoke(p0: String) {
        (receiver as WalletDetailViewModel).loadCommentsForSort(p0)
    }
}
