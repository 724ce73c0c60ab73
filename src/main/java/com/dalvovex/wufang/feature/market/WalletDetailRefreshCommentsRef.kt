package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound no-argument reference to refreshComments; arity 0 and descriptor ()V must match it.
 */
internal class WalletDetailRefreshCommentsRef(viewModel: Any) :
    FunctionReferenceImpl(
        0,
        viewModel,
        WalletDetailViewModel::class.java,
        "refreshComments",
        "refreshComments()V",
        0,
    ), () -> Unit {
    override fun invoke() {
        (receiver as WalletDetailViewModel).refreshComments()
    }
}
