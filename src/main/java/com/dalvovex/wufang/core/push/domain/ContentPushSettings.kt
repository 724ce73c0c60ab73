/*
 * Holds the three content-push toggles; activity messages are off by default, and the other two
 * are on.
 */
package com.dalvovex.wufang.core.push.domain

data class ContentPushSettings(
    val flashEnabled: Boolean = true,     // 快讯推送
    val articleEnabled: Boolean = true,   // 文章推送
    val activityEnabled: Boolean = false   // 活动消息
)
