/*
 * Turns an item-based contentType function into an index-based one by reading the item at that
 * index.
 */
package com.dalvovex.wufang.feature.market

private class FilterTabsContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
