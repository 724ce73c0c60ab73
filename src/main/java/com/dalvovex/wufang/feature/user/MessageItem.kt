/*
 * Holds one message as flat strings and derives its read and operated flags from the raw fields.
 */
package com.dalvovex.wufang.feature.user

data class MessageItem(
    val id: String,
    val type: String,
    val typeKey: String,
    val childType: String,
    val childTypeName: String,
    val title: String,
    val content: String,
    val aiSummary: String,
    val actionText: String,
    val secondaryActionText: String,
    val time: String,
    val relativeTime: String,
    val date: String,
    val createdAt: String,
    val icon: String,
    val targetId: String,
    val linkUrl: String,
    val readStatus: String,
    val eventsData: MessageEventsData? = null,
    val operations: List<MessageOperation> = emptyList(),
    val operationRecord: Any? = null
) {
    /**
     * Both "1" and "1.0" count as read, since a numeric status turned to text may carry a decimal;
     * "0" or any other value is unread.
     */
    val isRead: Boolean
        get() = readStatus == "1" || readStatus == "1.0"

    val isOperated: Boolean
        get() = operationRecord != null
}
