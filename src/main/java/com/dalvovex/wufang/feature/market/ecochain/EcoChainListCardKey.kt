/*
 * Turns a lazy list index into an item key by applying key to the item at that index.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal class EcoChainListCardKey(
    private val key: Function1<Any?, Any>,
    private val items: List<*>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
