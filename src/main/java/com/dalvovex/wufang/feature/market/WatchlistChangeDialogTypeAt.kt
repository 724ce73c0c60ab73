/*
 * Turns a list index into a content type by passing items[index] to contentType. An index outside
 * items throws.
 */
package com.dalvovex.wufang.feature.market

internal class WatchlistChangeDialogTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
