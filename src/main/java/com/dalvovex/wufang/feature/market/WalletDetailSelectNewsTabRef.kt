/*
 * Adapts a receiver into a callback that passes a tab index to the view model's news tab
 * selection.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailSelectNewsTabRef(private val receiver: Any) :
    (Int) -> Unit {
    override fun invoke(p0: Int) {
        (receiver as WalletDetailViewModel).selectNewsTab(p0)
    }
}
