/*
 * Moshi-parsed rename reply: the JSON key conversation_id fills conversationId, and either field
 * stays null when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenameChatHistoryResponseDto(
    @param:Json(name = "conversation_id") @property:Json(name = "conversation_id") val conversationId: String? = null,
    val title: String? = null,
)
