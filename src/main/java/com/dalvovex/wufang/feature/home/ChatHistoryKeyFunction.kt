/*
 * Maps a list index to its item's key using the supplied key function.
 */
package com.dalvovex.wufang.feature.home

internal class ChatHistoryKeyFunction(
    private val key: (ChatHistoryUiItem) -> Any,
    private val items: List<ChatHistoryUiItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
