/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

class ItemKeyAt<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
