/*
 * Turns an index-and-label key function into an index-only lazy list key.
 */
package com.dalvovex.wufang.feature.author

class ContentTabsItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
