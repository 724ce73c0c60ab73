package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound no-argument reference to clearCommentMentionSearch; arity 0 must match the ()V descriptor.
 */
internal class WalletDetailClearCommentMentionSearchRef(viewModel: Any) :
    FunctionReferenceImpl(
        0,
        viewModel,
        WalletDetailViewModel::class.java,
        "clearCommentMentionSearch",
        "clearCommentMentionSearch()V",
        0,
    ), () -> Unit {
    override fun invoke() {
        (receiver as WalletDetailViewModel).clearCommentMentionSearch()
    }
}
