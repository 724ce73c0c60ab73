/*
 * Passes a sort string to the view model's loadCommentsForSort as a one-argument function.
 */
package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class LoadCommentsForSortReference(
    private val receiver: Any?
) : Function1<String, Unit> {
    override fun invoke(p1: String) { (receiver as CoinDetailViewModel).loadCommentsForSort(p1) }
}
