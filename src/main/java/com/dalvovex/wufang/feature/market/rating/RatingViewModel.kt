package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.ProjectRatingCategoryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingCategoryListDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

private const val RatingListFirstPage = 1

private const val RatingListPageSize = 20

private const val RatingListPrefetchDistance = 4

private const val SuccessStatusCode = 200

// Falls back to the "all" filter when the selected index is out of range.
val RatingUiState.selectedCategoryFilter: RatingCategoryFilter
    get() = categoryFilters.getOrElse(selectedCategoryIndex) { RatingCategoryFilter.all }

val RatingUiState.selectedRatingListState: DalvoVexPagingListState<ProjectRatingListItemDto>
    get() = ratingLists.get(selectedCategoryFilter.key)

fun RatingUiState.categoryFilterLabels(): List<String> {
    return categoryFilters.map { it.name }
}

/**
 * A transport success whose envelope status is not 200 yields null, the same as an Error, so
 * callers cannot tell a rejected response from a failure.
 */
internal fun <T> ApiResult<DalvoVexResponseDto<T>>.bodyOrNull(): T? =
    when (this) {
        is ApiResult.Success -> {
            data
                .takeIf { it.status == SuccessStatusCode }
                ?.data
        }
        is ApiResult.Error -> null
    }

private const val RatingAllCategoryKey = "all"

/**
 * The "all" filter always comes first. Categories with a blank value are dropped after mapping, so
 * a blank name never survives alone.
 */
internal fun ProjectRatingCategoryListDto.asUiFilters(): List<RatingCategoryFilter> {
    return listOf(RatingCategoryFilter.all) +
        list.map(ProjectRatingCategoryDto::asUiFilter).filter { it.value.isNotBlank() }
}

private fun ProjectRatingCategoryDto.asUiFilter(): RatingCategoryFilter {
    // A blank name falls back to the value as its label.
    return RatingCategoryFilter(name = name.ifBlank { value }, value = value)
}
