/*
 * Groups the total and unread message counts with the list of tabs.
 */
package com.dalvovex.wufang.feature.user

data class MessageData(
    val totalCount: Int,
    val unreadCount: Int,
    val tabs: List<MessageTab>
)
