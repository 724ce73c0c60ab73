/*
 * Passes each index together with its list item to the given key function.
 */
package com.dalvovex.wufang.feature.market

private class ExchangeComplianceSheetKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
