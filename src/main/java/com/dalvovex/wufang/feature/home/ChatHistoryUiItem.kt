/*
 * One chat history row: thread id, title, start text and optional start time.
 */
package com.dalvovex.wufang.feature.home

import java.time.LocalDateTime

data class ChatHistoryUiItem(
    val threadId: String,
    val title: String,
    val startedAtText: String,
    val startedAt: LocalDateTime?
)
