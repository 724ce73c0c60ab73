/*
 * Declares the data contract for an author profile: sixteen observers returning Flow, which
 * callers collect to receive values over time, and one suspend write. The first thirteen observers
 * are keyed by authorId and the last three by tag, column or article ID.
 */
package com.dalvovex.wufang.domain.repository

import com.dalvovex.wufang.domain.model.Author
import com.dalvovex.wufang.domain.model.ColumnArticle
import com.dalvovex.wufang.domain.model.InfluenceTrendData
import com.dalvovex.wufang.domain.model.KOLStats
import com.dalvovex.wufang.domain.model.PredictionStats
import com.dalvovex.wufang.domain.model.RadarDimension
import com.dalvovex.wufang.domain.model.ReportArticleDetail
import com.dalvovex.wufang.domain.model.ReportColumnDetail
import com.dalvovex.wufang.domain.model.SimilarKOLItem
import com.dalvovex.wufang.domain.model.SocialPost
import com.dalvovex.wufang.domain.model.StanceAnalysis
import com.dalvovex.wufang.domain.model.StanceInsight
import com.dalvovex.wufang.domain.model.TagDetail
import com.dalvovex.wufang.domain.model.TokenStance
import com.dalvovex.wufang.domain.model.TopicItem

import kotlinx.coroutines.flow.Flow

interface AuthorRepository {
    /**
     * Nullable single-object observers like this one can emit null, while list observers emit
     * non-null lists, so a consumer handles null and an empty list as separate cases.
     */
    fun observeAuthor(authorId: Long): Flow<Author?>
    fun observeRadarDimensions(authorId: Long): Flow<List<RadarDimension>>
    fun observeKOLStats(authorId: Long): Flow<KOLStats?>
    fun observePredictionStats(authorId: Long): Flow<PredictionStats?>
    fun observeInfluenceTrend(authorId: Long): Flow<InfluenceTrendData?>
    fun observeTopicDistribution(authorId: Long): Flow<List<TopicItem>>
    fun observeTokenStances(authorId: Long): Flow<List<TokenStance>>
    fun observeSimilarKOLs(authorId: Long): Flow<List<SimilarKOLItem>>
    fun observeAuthorArticles(authorId: Long): Flow<List<ColumnArticle>>
    fun observeHotArticles(authorId: Long): Flow<List<ColumnArticle>>
    fun observeStanceInsights(authorId: Long): Flow<List<StanceInsight>>
    fun observeSocialPosts(authorId: Long): Flow<List<SocialPost>>
    fun observeStanceAnalysis(authorId: Long): Flow<StanceAnalysis?>
    /**
     * All IDs are Long, so passing an authorId here still compiles.
     */
    fun observeTagDetail(tagId: Long): Flow<TagDetail?>
    fun observeReportColumnDetail(columnId: Long): Flow<ReportColumnDetail?>
    fun observeReportArticleDetail(articleId: Long): Flow<ReportArticleDetail?>
    /**
     * The only suspend member, and it returns Unit, so it hands the caller no new state.
     */
    suspend fun toggleFollow(authorId: Long)
}
