/*
 * Exposes the view model's refreshComments as a no-argument function.
 */
package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class RefreshCommentsReference(
    private val receiver: Any?
) : Function0<Unit> {
    override fun invoke() { (receiver as CoinDetailViewModel).refreshComments() }
}
