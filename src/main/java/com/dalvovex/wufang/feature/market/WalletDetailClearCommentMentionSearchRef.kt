/*
 * Adapts a receiver into a no-argument callback that clears the view model's comment mention
 * search.
 */
package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailClearCommentMentionSearchRef(private val receiver: Any) :
    () -> Unit {
    override fun invoke() {
        (receiver as WalletDetailViewModel).clearCommentMentionSearch()
    }
}
