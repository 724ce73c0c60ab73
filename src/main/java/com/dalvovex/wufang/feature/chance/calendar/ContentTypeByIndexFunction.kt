/*
 * Maps a list index to the content type computed for the item at that index.
 */
package com.dalvovex.wufang.feature.chance.calendar

class ContentTypeByIndexFunction(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
