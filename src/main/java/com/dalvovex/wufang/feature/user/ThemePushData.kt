/*
 * Immutable theme push settings. Every field has a default, so ThemePushData() gives an empty
 * topic with real-time pushes.
 */
package com.dalvovex.wufang.feature.user

data class ThemePushData(
    val type: String = "话题",
    val topicName: String = "",
    val contentTypes: List<String> = emptyList(),
    val filterKeywords: String = "",
    val pushChannels: List<String> = emptyList(),
    val pushFrequency: String = "实时",
    val doNotDisturb: Boolean = false
)
