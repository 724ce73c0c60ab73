/*
 * Drives the market rating screen. Each page load sends the stats-overview, rating-overview and
 * category-list requests at the same time and merges their results into RatingUiState. A field
 * keeps its old value when its request returns nothing. A version counter drops results from any
 * load that a later retry, refresh or currency change has replaced. Each category filter gets its
 * own paging list, kept in ratingLists under the filter's key. Changes to state go through
 * updateState, which starts from a blank, non-loading state when there is no data yet.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.ProjectRatingCategoryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingCategoryListDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.core.paging.DalvoVexPagingViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import javax.inject.Inject
import kotlinx.coroutines.async

private const val RatingListFirstPage = 1

/**
 * Both values are passed unchanged to createPagingListState for every category list.
 */
private const val RatingListPageSize = 20

private const val RatingListPrefetchDistance = 4

/**
 * Compared with the status field inside the response body, not with the transport result.
 */
private const val SuccessStatusCode = 200

// Falls back to the "all" filter when the selected index is out of range.
val RatingUiState.selectedCategoryFilter: RatingCategoryFilter
    get() = categoryFilters.getOrElse(selectedCategoryIndex) { RatingCategoryFilter.all }

/**
 * Reads the paging list stored in ratingLists under the selected filter's key.
 */
val RatingUiState.selectedRatingListState: DalvoVexPagingListState<ProjectRatingListItemDto>
    get() = ratingLists.get(selectedCategoryFilter.key)

fun RatingUiState.categoryFilterLabels(): List<String> {
    return categoryFilters.map { it.name }
}

/**
 * Gives back the payload only for a successful call whose body status is 200. An ApiResult.Error,
 * or a success carrying any other status such as 500, gives null, and loadRatingPage reads null as
 * "keep the old value".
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
 * "all" always comes first, followed by the server categories whose value is not blank. An empty
 * server list therefore yields just the "all" filter.
 */
internal fun ProjectRatingCategoryListDto.asUiFilters(): List<RatingCategoryFilter> {
    return listOf(RatingCategoryFilter.all) +
        list.map(ProjectRatingCategoryDto::asUiFilter).filter { it.value.isNotBlank() }
}

/**
 * Uses the value as the label when the name is blank, so name "" with value "defi" is labelled
 * "defi".
 */
private fun ProjectRatingCategoryDto.asUiFilter(): RatingCategoryFilter {
    return RatingCategoryFilter(name = name.ifBlank { value }, value = value)
}

class RatingViewModel @Inject constructor(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache
) : DalvoVexPagingViewModel<RatingUiState>() {
    // 统计、概览、分类筛选三个页面级接口并发加载；任一接口没有返回数据时沿用当前状态中的旧值。

    private var ratingPageLoadVersion = 0

    /**
     * Currency changes start being collected before the first load begins.
     */
    init {
        // 币种口径变化时，当前页已加载的页面级接口都需要按新币种重新拉一次。
        observeExchangeRateCurrencyChanges()
        loadRatingPage()
    }

    /**
     * Every currency emission starts a full reload. Its version bump makes any load still in
     * flight discard its results.
     */
    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                loadRatingPage()
            }
        }
    }

    /**
     * Retry and refresh both rerun the whole page load. The category paging lists are left as they
     * are.
     */
    override fun retry() {
        loadRatingPage()
    }

    override fun refresh() {
        loadRatingPage()
    }

    fun loadRatingPage() {
        val version = ++ratingPageLoadVersion
        val previous = currentData
        // When earlier data exists, it stays on screen with isLoading set instead of being
        // replaced by a full loading state.
        if (previous != null && previous.hasContent) {
            toSuccess(previous.copy(isLoading = true, errorMessage = null))
        } else {
            toLoading()
        }

        launch {
            // All three requests start before the first await, so they run at the same time. The
            // order of the awaits does not change the total wait.
            val statsDeferred = async { marketRemoteDataSource.getProjectRatingStatsOverview().bodyOrNull() }
            val overviewDeferred = async { marketRemoteDataSource.getProjectRatingOverview().bodyOrNull() }
            val categoriesDeferred = async { marketRemoteDataSource.getProjectRatingCategoryList().bodyOrNull() }

            val categories = categoriesDeferred.await()
            val overview = overviewDeferred.await()
            val stats = statsDeferred.await()
            // This check runs only after all three results are in. A newer load started in the
            // meantime wins.
            if (version != ratingPageLoadVersion) return@launch
            // Starts from currentData so that selection or list changes made during the requests
            // are kept. It falls back to the snapshot taken before launch, then to a blank state.
            val state = currentData ?: previous ?: RatingUiState(isLoading = false)
            // 分类接口失败时保留已有分类，若还没有分类则只显示“全部”。
            val nextCategories = categories?.asUiFilters()
                ?: state.categoryFilters.ifEmpty { listOf(RatingCategoryFilter.all) }
            // The selection is kept by value, not by index. If "defi" was at index 2 and the new
            // list puts it at 3, the index becomes 3. If it is gone, the index becomes 0.
            val selectedValue = state.selectedCategoryFilter.value
            val nextSelectedIndex = nextCategories.indexOfFirst { it.value == selectedValue }
                .takeIf { it >= 0 }
                ?: 0
            toSuccess(
                state.copy(
                    isLoading = false,
                    errorMessage = null,
                    stats = stats ?: state.stats,
                    avgScore = overview?.avgScore ?: state.avgScore,
                    topCoins = overview?.top5 ?: state.topCoins,
                    riskCoins = overview?.bottom5 ?: state.riskCoins,
                    upMoves = overview?.scoreIncreaseTop5 ?: state.upMoves,
                    downMoves = overview?.scoreDecreaseTop5 ?: state.downMoves,
                    newMoves = overview?.newEntryTop5 ?: state.newMoves,
                    categoryFilters = nextCategories,
                    selectedCategoryIndex = nextSelectedIndex
                )
            )
            // The category list may have changed, so a paging list must exist for the selected
            // key.
            ensureSelectedRatingList()
        }
    }

    /**
     * Clamps the index into range, so 9 with four filters becomes 3. Selecting the current index
     * does nothing.
     */
    fun selectCategory(index: Int) {
        val state = currentData ?: return
        val nextIndex = index.coerceIn(state.categoryFilters.indices)
        if (nextIndex == state.selectedCategoryIndex) return

        updateState {
            val nextCategory = it.categoryFilters[nextIndex]
            it.copy(
                selectedCategoryIndex = nextIndex,
                ratingLists = it.ratingLists.ensure(nextCategory.key) {
                    createRatingListState(nextCategory)
                }
            )
        }
    }

    fun ensureSelectedRatingList() {
        updateState { state ->
            val selectedCategory = state.selectedCategoryFilter
            state.copy(
                ratingLists = state.ratingLists.ensure(selectedCategory.key) {
                    createRatingListState(selectedCategory)
                }
            )
        }
    }

    /**
     * Rebuilds only the selected category's list, using the same factory as ensure.
     */
    fun refreshSelectedRatingList() {
        updateState { state ->
            val selectedCategory = state.selectedCategoryFilter
            state.copy(
                ratingLists = state.ratingLists.refresh(selectedCategory.key) {
                    createRatingListState(selectedCategory)
                }
            )
        }
    }

    /**
     * The callers here never pass refreshVersion, so it stays 0.
     */
    private fun createRatingListState(
        filter: RatingCategoryFilter,
        refreshVersion: Int = 0
    ): DalvoVexPagingListState<ProjectRatingListItemDto> {
        // 空白分类值表示不按分类筛选。
        val request = RatingListRequest(
            key = filter.key,
            categoryId = filter.value.ifBlank { null }
        )
        return createPagingListState(
            pageSize = RatingListPageSize,
            prefetchDistance = RatingListPrefetchDistance,
            totalCount = 0,
            refreshVersion = refreshVersion,
            pagingSourceFactory = {
                RatingPagingSource(
                    request = request,
                    marketRemoteDataSource = marketRemoteDataSource,
                    onTotalCountUpdated = ::updateRatingListCount
                )
            }
        )
    }

    /**
     * The count goes to request.key rather than to the current selection. A late reply therefore
     * updates its own category even after the user has switched. It also clears errorMessage.
     */
    private fun updateRatingListCount(request: RatingListRequest, totalCount: Int) {
        updateState { state ->
            state.copy(
                errorMessage = null,
                ratingLists = state.ratingLists.updateTotalCount(request.key, totalCount)
            )
        }
    }

    /**
     * Without data, the transform runs on a blank, non-loading state.
     */
    private fun updateState(transform: (RatingUiState) -> RatingUiState) {
        toSuccess(transform(currentData ?: RatingUiState(isLoading = false)))
    }
}
