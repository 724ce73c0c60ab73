/*
 * Holds the whole rating-detail screen state in one immutable value: project profile, rating
 * detail, dimensions, history for a chosen range, peers, share config, comments and watchlist
 * flags. It forwards its loading flag and error message to BaseUiState and overrides hasContent.
 * Because it is a data class, each change produces a new instance through copy. History loading
 * and watchlist changes have their own flags, separate from the page-wide isLoading.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingComprehensiveDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDimensionDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryEventDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingHistoryPointDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingProjectProfileDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingSameGradeProjectsDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingTrendDto
import com.dalvovex.wufang.feature.market.CoinCommentsUiState

/**
 * A default instance starts loading with no data, so hasContent is true. Once isLoading is false,
 * any single source is enough: for example, with one dimension and everything else empty,
 * hasContent stays true. History counts if either history?.list (empty when history is null) or
 * historyPoints is non-empty.
 */
data class RatingDetailUiState(
    val coinId: String = "",
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val profile: ProjectRatingProjectProfileDto? = null,
    val detail: ProjectRatingDetailDto? = null,
    val comprehensive: ProjectRatingComprehensiveDto? = null,
    val dimensions: List<ProjectRatingDimensionDto> = emptyList(),
    val selectedHistoryRange: RatingHistoryRange = RatingHistoryRange.TwelveMonths,
    val history: ProjectRatingHistoryDto? = null,
    val historyPoints: List<ProjectRatingHistoryPointDto> = emptyList(),
    val historyEvents: List<ProjectRatingHistoryEventDto> = emptyList(),
    val ratingTrend: ProjectRatingTrendDto? = null,
    val isHistoryLoading: Boolean = false,
    val peersTitle: String = "同类对标",
    val peers: ProjectRatingSameGradeProjectsDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
    val isLogin: Boolean = false,
    val isOptional: Boolean = false,
    val isWatchlistMutating: Boolean = false,
) : BaseUiState(
    isLoading = isLoading,
    errorMessage = errorMessage,
) {
    // While loading, the page counts as having content so no empty state is shown.
    override val hasContent: Boolean
        get() = isLoading ||
            (headerName.isNotBlank() ||
                headerSymbol.isNotBlank() ||
                dimensions.isNotEmpty() ||
                (history?.list.orEmpty().isNotEmpty() || historyPoints.isNotEmpty()) ||
                peerList(peers).isNotEmpty() ||
                detail.hasContent() ||
                comprehensive.hasContent())
}
