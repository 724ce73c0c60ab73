/*
 * Pairs a section title with the chat history sessions listed under it.
 */
package com.dalvovex.wufang.feature.home

internal data class ChatHistoryGroup(
    val title: String,
    val sessions: List<ChatHistoryUiItem>
)
