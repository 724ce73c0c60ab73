package com.dalvovex.wufang.data.remote.dto

/**
 * The chat content types, each carrying the id of its item.
 */
sealed interface ChatContentContext {
    /**
     * The shared id lets callers read the item id without matching on the subtype.
     */
    val id: String
    data class Flash(override val id: String) : ChatContentContext
    data class News(override val id: String) : ChatContentContext
    data class Tweet(override val id: String) : ChatContentContext
}
