/*
 * Wraps a receiver as a no-argument function that calls clearCommentMentionSearch on it as a
 * CoinDetailViewModel.
 */
package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class ClearCommentMentionSearchReference(
    private val receiver: Any?
) : Function0<Unit> {
    override fun invoke() { (receiver as CoinDetailViewModel).clearCommentMentionSearch() }
}
