/*
 * Renders the chat history row at a list index, so that clicking it opens that item's thread by
 * its threadId, while the delete and rename callbacks pass through unchanged.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChatHistoryItemContent(
    private val items: List<ChatHistoryUiItem>,
    private val onOpenChatHistory: (String) -> Unit,
    private val onDeleteChatHistory: (ChatHistoryUiItem) -> Unit,
    private val onRenameChatHistory: (ChatHistoryUiItem, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val item = items[index]
        ChatHistoryRow(
            item = item,
            onClick = { onOpenChatHistory(item.threadId) },
            onDelete = onDeleteChatHistory,
            onRename = onRenameChatHistory,
        )
    }
}
