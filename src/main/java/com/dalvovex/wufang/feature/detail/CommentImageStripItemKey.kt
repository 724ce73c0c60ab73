/*
 * Turns a key function that takes an item into one that takes an index into items.
 */
package com.dalvovex.wufang.feature.detail

@Suppress("FunctionName")
internal class CommentImageStripItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
