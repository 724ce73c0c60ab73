/*
 * Maps a list index to the key computed for that index's item.
 */
package com.dalvovex.wufang.feature.chance.calendar

class KeyByIndexFunction(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
