/*
 * A key function that returns null for any item.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal object EcoChainListCardNullKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
