/*
 * Gathers everything shown for one tag into a single immutable value, built from other model types
 * such as TagStats, TagKeyPoint and ColumnArticle.
 */
package com.dalvovex.wufang.domain.model

/**
 * relatedEntity and priceInfo may be null, and nothing here ties totalCommentCount to
 * comments.size.
 */
data class TagDetail(
    val tagName: String,
    val displayName: String,
    val englishName: String,
    val tagColor: String,
    val starLabel: String,
    val trackingCount: Int,
    val lastUpdated: String,
    val description: String,
    val relatedEntity: String?,
    val stats: TagStats,
    val isFollowed: Boolean,
    val discussionTrend: DiscussionTrendData,
    val aiBriefing: TagAiBriefing,
    val keyPoints: List<TagKeyPoint>,
    val priceInfo: TagPriceInfo?,
    val relatedArticles: List<ColumnArticle>,
    val relatedTags: List<String>,
    val comments: List<TweetComment>,
    val totalCommentCount: Int
)
