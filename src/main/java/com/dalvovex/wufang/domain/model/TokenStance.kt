package com.dalvovex.wufang.domain.model

/**
 * 代币态度
 */
data class TokenStance(
    val initial: String,
    val ticker: String,
    val projectName: String,
    val stance: String,
    val stanceColor: String,
    val mentionCount: String,
    val articleCount: String,
    val sentimentScore: String,
    val sentimentColor: String,
    val aiInsight: String
)
