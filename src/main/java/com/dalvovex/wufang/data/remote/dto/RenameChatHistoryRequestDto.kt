package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Body of the chat history rename call; title is required.
 */
@JsonClass(generateAdapter = true)
data class RenameChatHistoryRequestDto(
    val title: String,
)
