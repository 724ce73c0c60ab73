/*
 * Turns a content-type function that takes an item into one that takes an index into items.
 */
package com.dalvovex.wufang.feature.detail

@Suppress("FunctionName")
internal class CommentEmojiPanelContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside the bounds of items throws.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
