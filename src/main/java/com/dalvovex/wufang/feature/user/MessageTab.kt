package com.dalvovex.wufang.feature.user

/** 消息页签。 */
data class MessageTab(
    val key: String,
    val label: String,
    val count: Int,
    val unreadCount: Int
)
