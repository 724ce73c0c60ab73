/*
 * Immutable record of one social post: author details, stance, coin tags, optional AI and
 * market-impact fields, and engagement counts.
 */
package com.dalvovex.wufang.domain.model

/**
 * Stance score, colors and all three counts are Strings, not numbers; every nullable field may be
 * absent.
 */
data class SocialPost(
    val id: Long,
    val authorInitial: String,
    val authorName: String,
    val authorHandle: String,
    val isVerified: Boolean,
    val timeAgo: String,
    val stance: String,
    val stanceScore: String,
    val stanceColor: String,
    val content: String,
    val aiAnalysis: String?,
    val tags: List<CoinTag>,
    val stanceTag: String?,
    val stanceTagColor: String?,
    val aiQuestion: String?,
    val impactLabel: String?,
    val impactColor: String?,
    val marketMove: String?,
    val marketMoveColor: String?,
    val likeCount: String,
    val commentCount: String,
    val viewCount: String
)
