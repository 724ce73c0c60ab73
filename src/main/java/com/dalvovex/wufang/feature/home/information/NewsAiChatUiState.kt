/*
 * Holds state for a news AI chat panel: visibility, content key and context, question, answer,
 * progress label, follow-ups, error, streaming flag and thread id.
 */
package com.dalvovex.wufang.feature.home.information

import com.dalvovex.wufang.data.remote.dto.ChatContentContext

data class NewsAiChatUiState(
    val visible: Boolean = false,
    val contentKey: String = "",
    val context: ChatContentContext? = null,
    val question: String = "",
    val answer: String = "",
    val progressLabel: String = "",
    val followUps: List<String> = emptyList(),
    val errorMessage: String? = null,
    val isStreaming: Boolean = false,
    val threadId: String = "",
)
