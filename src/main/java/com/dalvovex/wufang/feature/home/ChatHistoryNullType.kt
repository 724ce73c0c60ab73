/*
 * Content-type function that returns null for every chat history item.
 */
package com.dalvovex.wufang.feature.home

internal object ChatHistoryNullType : (ChatHistoryUiItem) -> Nothing? {
    override fun invoke(item: ChatHistoryUiItem): Nothing? = null
}
