/*
 * Adapts a per-item content-type function into an index-based lookup over the given list.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

class ContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
