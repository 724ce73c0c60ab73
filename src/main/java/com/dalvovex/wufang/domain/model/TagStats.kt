package com.dalvovex.wufang.domain.model

/**
 * 标签统计数据
 */
data class TagStats(
    val relatedArticlesCount: String,
    val relatedArticlesLabel: String,
    val relatedArticlesDelta: String?,
    val weeklyNewCount: String,
    val weeklyNewLabel: String,
    val weeklyNewSub: String?,
    val totalReads: String,
    val totalReadsLabel: String,
    val totalReadsSub: String?,
    val discussionHeat: String,
    val discussionHeatLabel: String,
    val discussionHeatSub: String?
)
