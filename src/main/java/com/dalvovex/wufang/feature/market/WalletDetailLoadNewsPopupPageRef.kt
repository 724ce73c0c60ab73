/*
 * Adapts a receiver into a suspending function that passes three Ints to the view model's news
 * popup page loader and returns its result.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailLoadNewsPopupPageRef(private val receiver: Any) :
    suspend (Int, Int, Int) -> DetailNewsPageResult {
    override suspend fun invoke(p1: Int, p2: Int, p3: Int): DetailNewsPageResult =
        (receiver as WalletDetailViewModel).loadNewsPopupPage(p1, p2, p3)
}
