/*
 * Holds one immutable snapshot of the sector detail screen. It carries the plate detail, the
 * optional sections (thesis, performance, constituents, leaders, sentiment, timeline, news, share
 * config), comment data, per-request loading flags and selected tab indices. Derived getters turn
 * this into display values such as the content check and the tab count labels.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.PlateConstituentsDto
import com.dalvovex.wufang.data.remote.dto.PlateDetailDto
import com.dalvovex.wufang.data.remote.dto.PlateLeadersDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.remote.dto.PlatePerformanceDto
import com.dalvovex.wufang.data.remote.dto.PlateSentimentDto
import com.dalvovex.wufang.data.remote.dto.PlateThesisDto
import com.dalvovex.wufang.data.remote.dto.PlateTimelineDto
import com.dalvovex.wufang.feature.market.CoinCommentsUiState
import com.dalvovex.wufang.feature.market.hasDisplayDetail
import com.dalvovex.wufang.feature.market.marketDetailCommentCountText

/**
 * Defaults describe a screen where nothing has loaded yet: every optional section is null and
 * every flag is false. selectedPerfTabIndex starts at 1, while the news and comment tab indices
 * start at 0.
 */
data class SectorDetailUiState(
    val sectorId: String = "",
    val isLoading: Boolean = false,
    val detail: PlateDetailDto = PlateDetailDto(),
    val isLogin: Boolean = false,
    val isFollow: Boolean = false,
    val isFavoriteMutating: Boolean = false,
    val thesis: PlateThesisDto? = null,
    val selectedPerfTabIndex: Int = 1,
    val performance: PlatePerformanceDto? = null,
    val isPerformanceLoading: Boolean = false,
    val isDetailRequestLoading: Boolean = false,
    val isThesisRequestLoading: Boolean = false,
    val isConstituentsRequestLoading: Boolean = false,
    val isLeadersRequestLoading: Boolean = false,
    val isSentimentRequestLoading: Boolean = false,
    val isTimelineRequestLoading: Boolean = false,
    val isNewsRequestLoading: Boolean = false,
    val constituents: PlateConstituentsDto? = null,
    val leaders: PlateLeadersDto? = null,
    val sentiment: PlateSentimentDto? = null,
    val timeline: PlateTimelineDto? = null,
    val selectedNewsTabIndex: Int = 0,
    val news: PlateNewsDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val selectedCommentTabIndex: Int = 0,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
) {
    /**
     * Being true while isLoading is set means a screen still loading counts as having content. It
     * is false only when nothing is loading, the detail has nothing to display and every optional
     * section is still null.
     */
    val hasContent: Boolean
        get() = isLoading ||
            detail.hasDisplayDetail ||
            thesis != null ||
            performance != null ||
            constituents != null ||
            leaders != null ||
            sentiment != null ||
            timeline != null ||
            news != null

    /**
     * Prefers the reported count, then the list size, then 0. For example, count null with 5 items
     * gives "5", and count 12 with 5 items gives "12".
     */
    val coinCountText: String
        get() = (constituents?.count ?: constituents?.list?.size ?: 0).toString()

    /**
     * Unlike the text counts, this ignores any reported count and returns the raw list size as an
     * Int.
     */
    val leaderCount: Int
        get() = leaders?.list?.size ?: 0

    /**
     * Uses the same count-then-size-then-zero fallback as coinCountText.
     */
    val eventCountText: String
        get() = (timeline?.count ?: timeline?.list?.size ?: 0).toString()

    val newsCountText: String
        get() = (news?.count ?: news?.list?.size ?: 0).toString()

    val commentCountText: String
        get() = marketDetailCommentCountText(comments)
}
