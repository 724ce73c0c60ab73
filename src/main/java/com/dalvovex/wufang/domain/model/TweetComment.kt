/*
 * Carries one comment's fields; like count and time are kept as strings, and replies as a list.
 */
package com.dalvovex.wufang.domain.model

data class TweetComment(
    val id: Long,
    val authorName: String,
    val authorInitial: String,
    val timeAgo: String,
    val content: String,
    val likeCount: String,
    val hasImages: Boolean,
    val imageCount: Int,
    val replies: List<CommentReply>
)
