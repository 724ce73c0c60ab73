/*
 * Turns an item-based content-type function into one taking an index into the held list.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

class ContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
