/*
 * Holds one message list entry parsed from JSON by Moshi, with snake_case keys mapped to Kotlin
 * properties through @Json names. Every property is nullable with a null default, so an absent key
 * becomes null rather than failing the parse; nested event data and operations use their own DTO
 * types.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time; fields typed Any? are read untyped, so JSON numbers
 * arrive as Double and objects as Map.
 */
@JsonClass(generateAdapter = true)
data class MessageListItemDto(
    @Json(name = "message_id") val messageId: String? = null,
    val type: Any? = null,
    @Json(name = "type_key") val typeKey: String? = null,
    @Json(name = "child_type") val childType: Any? = null,
    @Json(name = "child_type_name") val childTypeName: String? = null,
    val title: String? = null,
    val content: String? = null,
    @Json(name = "ai_summary") val aiSummary: String? = null,
    @Json(name = "action_text") val actionText: String? = null,
    @Json(name = "secondary_action_text") val secondaryActionText: String? = null,
    val time: String? = null,
    @Json(name = "relative_time") val relativeTime: String? = null,
    val date: String? = null,
    val icon: String? = null,
    @Json(name = "target_id") val targetId: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "link_url") val linkUrl: String? = null,
    @Json(name = "read_status") val readStatus: Any? = null,
    @Json(name = "events_data") val eventsData: MessageEventsDataDto? = null,
    val operations: List<MessageOperationDto>? = null,
    @Json(name = "operation_record") val operationRecord: Any? = null,
)
