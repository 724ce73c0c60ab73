package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 发送给聊天 socket 的文字消息。
 */
@JsonClass(generateAdapter = true)
data class ChatSocketRequestDto(
    val type: String,
    val content: String? = null,
    @Json(name = "thread_id") val threadId: String? = null,
    @Json(name = "news_id") val newsId: Long? = null,
    @Json(name = "flash_id") val flashId: Long? = null,
    @Json(name = "tweet_id") val tweetId: Long? = null,
)
