/*
 * Lazy-list content-type function that returns null for every index, though an out-of-range index
 * still throws at the list lookup.
 */
package com.dalvovex.wufang.feature.market

private class ExchangeComplianceSheetContentTypeLambda(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
