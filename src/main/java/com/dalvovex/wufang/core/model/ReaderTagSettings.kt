/*
 * Visibility flags for four reader tag types, all shown by default.
 */
package com.dalvovex.wufang.core.model

data class ReaderTagSettings(
    val showToken: Boolean = true,
    val showTopic: Boolean = true,
    val showSentiment: Boolean = true,
    val showAiQuery: Boolean = true,
)
