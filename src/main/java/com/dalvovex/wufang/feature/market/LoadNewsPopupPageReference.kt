/*
 * Suspending function that passes three Ints, in order, to the view model's loadNewsPopupPage and
 * returns its news page result.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.feature.detail.DetailNewsPageResult

internal class LoadNewsPopupPageReference(
    private val receiver: Any?
) : suspend (Int, Int, Int) -> DetailNewsPageResult {
    override suspend fun invoke(p1: Int, p2: Int, p3: Int): DetailNewsPageResult = (receiver as CoinDetailViewModel).loadNewsPopupPage(p1, p2, p3)
}
