/*
 * Maps a list index to the content type of the item stored there.
 */
package com.dalvovex.wufang.feature.author

internal class ItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
