/*
 * Turns a list index into an item key by passing items[index] to key.
 */
package com.dalvovex.wufang.feature.market

internal class WatchlistChangeDialogKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
