/*
 * Bundles an author with stats, stance analysis and insights, token stances, prediction stats,
 * topics, similar authors, social posts, radar dimensions and an influence trend into one
 * immutable value.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.Author
import com.dalvovex.wufang.domain.model.InfluenceTrendData
import com.dalvovex.wufang.domain.model.KOLStats
import com.dalvovex.wufang.domain.model.PredictionStats
import com.dalvovex.wufang.domain.model.RadarDimension
import com.dalvovex.wufang.domain.model.SimilarKOLItem
import com.dalvovex.wufang.domain.model.SocialPost
import com.dalvovex.wufang.domain.model.StanceAnalysis
import com.dalvovex.wufang.domain.model.StanceInsight
import com.dalvovex.wufang.domain.model.TokenStance
import com.dalvovex.wufang.domain.model.TopicItem

/**
 * As a data class, two instances with equal fields compare equal, and copy() can replace a single
 * section while keeping the rest.
 */
data class KOLDetailData(
    val author: Author,
    val kolStats: KOLStats,
    val stanceAnalysis: StanceAnalysis,
    val stanceInsights: List<StanceInsight>,
    val tokenStances: List<TokenStance>,
    val predictionStats: PredictionStats,
    val topicDistribution: List<TopicItem>,
    val similarKOLs: List<SimilarKOLItem>,
    val socialPosts: List<SocialPost>,
    val radarDimensions: List<RadarDimension>,
    val influenceTrend: InfluenceTrendData,
)
