package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound no-argument reference to loadMoreComments; arity 0 matches descriptor ()V.
 */
internal class WalletDetailLoadMoreCommentsRef(viewModel: Any) :
    FunctionReferenceImpl(
        0,
        viewModel,
        WalletDetailViewModel::class.java,
        "loadMoreComments",
        "loadMoreComments()V",
        0,
    ), () -> Unit {
    override fun invoke() {
        (receiver as WalletDetailViewModel).loadMoreComments()
    }
}
