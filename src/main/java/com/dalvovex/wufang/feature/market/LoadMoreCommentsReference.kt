/*
 * Calls the view model's loadMoreComments each time it is invoked with no arguments.
 */
package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class LoadMoreCommentsReference(
    private val receiver: Any?
) : Function0<Unit> {
    override fun invoke() { (receiver as CoinDetailViewModel).loadMoreComments() }
}
