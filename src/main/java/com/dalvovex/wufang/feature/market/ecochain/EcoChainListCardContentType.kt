/*
 * Turns a lazy list index into a content type by applying contentType to the item at that index.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal class EcoChainListCardContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
