/*
 * Turns a per-item content-type function into an index lookup; out-of-range indexes throw.
 */
package com.dalvovex.wufang.feature.home

internal class ChatHistoryContentTypeFunction(
    private val contentType: (ChatHistoryUiItem) -> Any?,
    private val items: List<ChatHistoryUiItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
