package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The String argument is passed through unchanged, and arity 1 matches the loadCommentsForSort
 * descriptor.
 */
internal class WalletDetailLoadCommentsForSortRef(viewModel: Any) :
    FunctionReferenceImpl(
        1,
        viewModel,
        WalletDetailViewModel::class.java,
        "loadCommentsForSort",
        "loadCommentsForSort(Ljava/lang/String;)V",
        0,
    ), (String) -> Unit {
    override fun invoke(p0: String) {
        (receiver as WalletDetailViewModel).loadCommentsForSort(p0)
    }
}
