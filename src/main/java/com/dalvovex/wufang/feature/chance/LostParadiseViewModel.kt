package com.dalvovex.wufang.feature.chance

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.LostParadiseTypeFilterDto
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LostParadiseViewModel @Inject constructor(
    private val remoteDataSource: ChanceRemoteDataSource,
) : DalvoVexPageContentViewModel<LostParadiseUiState, Unit>() {

    private val _state = MutableStateFlow(LostParadiseUiState())
    val state: StateFlow<LostParadiseUiState> = _state.asStateFlow()

    /**
     * "0" and "all" are the unfiltered values that loadSubjects and loadBubbleProjects send as a
     * null type.
     */
    private var subjectType = "0"
    private var bubbleType = "all"

    /**
     * All five sections load concurrently inside coroutineScope, so an exception thrown by any one
     * of them cancels the rest.
     */
    override suspend fun doFetchPage(): LostParadiseUiState = coroutineScope {
        val stats = async { loadOverview() }
        val recent = async { loadRecentList() }
        // Reuses the currently selected filters, so a full page refresh doesn't reset the user's
        // choice.
        val subjects = async { loadSubjects(subjectType) }
        val bubbles = async { loadBubbleProjects(bubbleType) }
        val events = async { loadMajorEvents() }

        val overviewStats = stats.await()
        val recentItems = recent.await()
        val subjectData = subjects.await()
        val bubbleData = bubbles.await()
        val chronicleItems = events.await()

        val result = LostParadiseUiState(
            false,
            heroStats = overviewStats,
            recentEntities = recentItems,
            fallEntities = subjectData.first,
            subjectTypeFilters = subjectData.second,
            subjectTypeFilter = subjectType,
            bubbleProjects = bubbleData.first,
            bubbleTypeFilters = bubbleData.second,
            bubbleTypeFilter = bubbleType,
            chronicleEvents = chronicleItems,
        )
        // Published to state as well as returned, so the filter handlers copy from the fetched
        // page.
        _state.value = result
        result
    }

    override suspend fun doFetchContainer() = Unit

    fun onSubjectTypeChange(typeValue: String) {
        if (subjectType == typeValue) return
        subjectType = typeValue
        // The selected filter is shown at once; the entity list follows when the request returns.
        _state.value = _state.value.copy(subjectTypeFilter = typeValue)
        // Cancelling the previous load keeps a slower, older response from overwriting the
        // entities for the newer type.
        subjectLoadJob?.cancel()
        subjectLoadJob = viewModelScope.launch {
            val (entities, filters) = loadSubjects(typeValue)
            // An empty filter list from the response keeps the chips already shown, so a type with
            // no filters doesn't clear the filter row.
            _state.value = _state.value.copy(
                fallEntities = entities,
                subjectTypeFilters = filters.ifEmpty { _state.value.subjectTypeFilters },
            )
        }
    }

    fun onBubbleTypeChange(typeValue: String) {
        if (bubbleType == typeValue) return
        bubbleType = typeValue
        _state.value = _state.value.copy(bubbleTypeFilter = typeValue)
        bubbleLoadJob?.cancel()
        bubbleLoadJob = viewModelScope.launch {
            val (projects, filters) = loadBubbleProjects(typeValue)
            _state.value = _state.value.copy(
                bubbleProjects = projects,
                bubbleTypeFilters = filters.ifEmpty { _state.value.bubbleTypeFilters },
            )
        }
    }

    private suspend fun loadOverview(): List<HeroStat> {
        return when (val result = remoteDataSource.getLostParadiseOverview()) {
            is ApiResult.Success -> result.data.data?.stats?.map { it.toHeroStat() }.orEmpty()
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadOverview error: ${result.error}")
                // On error the stats already shown are kept instead of being cleared.
                _state.value.heroStats
            }
        }
    }

    private suspend fun loadRecentList(): List<RecentEntity> {
        return when (val result = remoteDataSource.getLostParadiseList(pageNo = 1, pageSize = 8)) {
            is ApiResult.Success -> result.data.data?.list.orEmpty().map { it.toRecentEntity() }
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadRecentList error: ${result.error}")
                _state.value.recentEntities
            }
        }
    }

    private suspend fun loadSubjects(type: String?): Pair<List<FallEntity>, List<LostParadiseTypeFilterDto>> {
        // "0" or an empty type requests subjects without a type filter
        val typeParam = if (type == "0" || type.isNullOrEmpty()) null else type
        return when (val result = remoteDataSource.getLostParadiseSubjects(type = typeParam, pageNo = 1, pageSize = 10)) {
            is ApiResult.Success -> {
                val data = result.data.data
                val list = data?.list.orEmpty().map { it.toFallEntity() }
                // A present but empty typeFilters list wins, because ?: falls back to
                // categoryFilters only when typeFilters is null.
                val filters = data?.typeFilters ?: data?.categoryFilters.orEmpty()
                list to filters
            }
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadSubjects error: ${result.error}")
                // On error the list and filters already in state are returned, so a failed refresh
                // leaves the previous content on screen.
                _state.value.fallEntities to _state.value.subjectTypeFilters
            }
        }
    }

    private suspend fun loadBubbleProjects(type: String?): Pair<List<BubbleProject>, List<LostParadiseTypeFilterDto>> {
        // "all" or an empty type requests projects without a type filter
        val typeParam = if (type == "all" || type.isNullOrEmpty()) null else type
        return when (val result = remoteDataSource.getLostParadiseBubbleProjects(type = typeParam, pageNo = 1, pageSize = 9)) {
            is ApiResult.Success -> {
                val data = result.data.data
                // The index is the position within this page of at most 9 items, so 0..8.
                val list = data?.list.orEmpty().mapIndexed { index, dto -> dto.toBubbleProject(index) }
                val filters = data?.typeFilters ?: data?.categoryFilters.orEmpty()
                list to filters
            }
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadBubbleProjects error: ${result.error}")
                _state.value.bubbleProjects to _state.value.bubbleTypeFilters
            }
        }
    }

    private suspend fun loadMajorEvents(): List<ChronicleEvent> {
        return when (val result = remoteDataSource.getLostParadiseMajorEvents(pageNo = 1, pageSize = 10)) {
            is ApiResult.Success -> result.data.data?.list.orEmpty().map { it.toChronicleEvent() }
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadMajorEvents error: ${result.error}")
                _state.value.chronicleEvents
            }
        }
    }

    private var subjectLoadJob: Job? = null
    private var bubbleLoadJob: Job? = null
}
