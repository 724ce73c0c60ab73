/*
 * Holds the state of the market rating screen. It keeps the page-level stats, the overview
 * rankings, the category filters with the selected index, and one paging list per category key.
 * The view model builds each new state by copying this one with changed fields.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingMovementDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingNewEntryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto

/**
 * Fields other than isLoading and errorMessage stay null or empty until a load returns data.
 * selectedCategoryIndex points into categoryFilters.
 */
data class RatingUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val stats: ProjectRatingStatsOverviewDto? = null,
    val avgScore: String? = null,
    val topCoins: List<ProjectRatingOverviewCoinDto> = emptyList(),
    val riskCoins: List<ProjectRatingOverviewCoinDto> = emptyList(),
    val upMoves: List<ProjectRatingMovementDto> = emptyList(),
    val downMoves: List<ProjectRatingMovementDto> = emptyList(),
    val newMoves: List<ProjectRatingNewEntryDto> = emptyList(),
    val categoryFilters: List<RatingCategoryFilter> = listOf(RatingCategoryFilter.all),
    val selectedCategoryIndex: Int = 0,
    val ratingLists: DalvoVexPagingListStore<String, ProjectRatingListItemDto> = DalvoVexPagingListStore(),
) : BaseUiState(isLoading, errorMessage) {
    /**
     * Decides whether loadRatingPage keeps showing old data while it reloads. Because
     * categoryFilters defaults to a one-item list, a default-built state already counts as having
     * content.
     */
    override val hasContent: Boolean
        get() = stats != null ||
            topCoins.isNotEmpty() ||
            riskCoins.isNotEmpty() ||
            categoryFilters.isNotEmpty() ||
            ratingLists.lists.isNotEmpty()
}
