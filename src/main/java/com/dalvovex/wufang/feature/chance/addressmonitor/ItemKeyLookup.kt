/*
 * Gives the key computed for the list item at a given index.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

class ItemKeyLookup<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
