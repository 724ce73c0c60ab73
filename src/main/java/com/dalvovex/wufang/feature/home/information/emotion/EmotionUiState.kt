/*
 * Holds the screen state for the emotion section: sentiment overview, token rankings with their
 * selected range, top-user stance data, tweet filters and tabs, per-tweet translation state, and
 * one paging list per tweet request. EmotionViewModel replaces it through copy on every update.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.MarketSentimentOverviewDto
import com.dalvovex.wufang.data.remote.dto.TokenSentimentRankingDto
import com.dalvovex.wufang.data.remote.dto.TopUserStanceDistributionDto
import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto
import com.dalvovex.wufang.data.remote.dto.XTweetFilterOptionDto

/**
 * A null DTO field means that data has not arrived yet. tweetTranslations is keyed by
 * emotionTweetKey, and tweetLists is keyed by EmotionTweetListRequest.
 */
data class EmotionUiState(
    override val isLoading: Boolean = false,
    override val errorMessage: UiText? = null,
    val sentimentOverview: MarketSentimentOverviewDto? = null,
    val tokenSentimentRankings: TokenSentimentRankingDto? = null,
    val topUserStanceDistribution: TopUserStanceDistributionDto? = null,
    val selectedTokenSentimentRange: String = "24h",
    val isTokenSentimentRankingsLoading: Boolean = false,
    val tweetStanceFilters: List<XTweetFilterOptionDto> = emptyList(),
    val tweetListTabs: List<XTweetFilterOptionDto> = emptyList(),
    val defaultTweetListTab: String = EmotionTweetListRequest().tab,
    val tweetTranslations: Map<String, EmotionTweetTranslationState> = emptyMap(),
    val tweetLists: DalvoVexPagingListStore<EmotionTweetListRequest, XRecentTweetDto> =
        DalvoVexPagingListStore()
) : BaseUiState(isLoading = isLoading, errorMessage = errorMessage) {
    /**
     * Always true, so the state counts as having content even before any section has loaded.
     */
    override val hasContent: Boolean = true
}
