/*
 * Calls key with an index and the list item there; out-of-range indexes throw.
 */
package com.dalvovex.wufang.feature.user

internal class IndexedItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
