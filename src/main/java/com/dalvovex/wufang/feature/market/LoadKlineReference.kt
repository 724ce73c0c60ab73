/*
 * Wraps the view model's loadKline as a one-argument function over a string.
 */
package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class LoadKlineReference(
    private val receiver: Any?
) : Function1<String, Unit> {
    override fun invoke(p1: String) { (receiver as CoinDetailViewModel).loadKline(p1) }
}
