/*
 * Chat history screen state: a loading flag, the sessions, and an optional error message.
 */
package com.dalvovex.wufang.feature.home

data class ChatHistoryUiState(
    val isLoading: Boolean = false,
    val sessions: List<ChatHistoryUiItem> = emptyList(),
    val errorMessage: String? = null
)
