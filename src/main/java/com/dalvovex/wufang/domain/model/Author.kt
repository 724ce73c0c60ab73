/*
 * Holds one author's profile as an immutable data class that combines identity, display text,
 * badge flags, tags, a nested AuthorStats, raw counters and the viewer's follow state.
 */
package com.dalvovex.wufang.domain.model

/**
 * Nothing here ties fansCount or articleCount to the matching values inside stats, so callers must
 * keep them consistent.
 */
data class Author(
    val id: Long,
    val name: String,
    val avatarInitial: String,
    val avatarUrl: String,
    val handle: String,
    val professionalTitle: String,
    val bio: String,
    val isPro: Boolean,
    val isSigned: Boolean,
    val isVerified: Boolean,
    val verifiedReason: String,
    val tags: List<AuthorTag>,
    val stats: AuthorStats,
    val fansCount: Int,
    val articleCount: Int,
    val likesCount: Int,
    val isFollowed: Boolean
)
