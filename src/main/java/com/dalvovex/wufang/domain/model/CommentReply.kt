package com.dalvovex.wufang.domain.model

/** 回复评论 */
data class CommentReply(
    val authorName: String,
    val timeAgo: String,
    val content: String,
    val likeCount: String,
)
