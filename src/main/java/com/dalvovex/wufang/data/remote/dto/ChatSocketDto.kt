/*
 * Turns a chat content context into an outgoing socket text message, putting the parsed id into
 * whichever id field matches the context's kind.
 */
package com.dalvovex.wufang.data.remote.dto

fun ChatContentContext.toSocketMessage(content: String, threadId: String?): ChatSocketRequestDto? {
    // A blank or non-numeric id such as "abc" returns null so that no message is built, while "
    // 12" trims and parses to 12.
    val itemId = id.trim().toLongOrNull() ?: return null
    return when (this) {
        is ChatContentContext.News -> ChatSocketRequestDto(
            type = "message",
            content = content,
            threadId = threadId,
            newsId = itemId
        )

        is ChatContentContext.Tweet -> ChatSocketRequestDto(
            type = "message",
            content = content,
            threadId = threadId,
            tweetId = itemId
        )

        is ChatContentContext.Flash -> ChatSocketRequestDto(
            type = "message",
            content = content,
            threadId = threadId,
            flashId = itemId
        )
    }
}
