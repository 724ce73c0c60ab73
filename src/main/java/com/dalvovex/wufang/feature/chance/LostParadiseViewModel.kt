/*
 * Builds the state for a lost-paradise style page by fetching an overview, a recent list, filtered
 * subjects, filtered bubble projects and major events from ChanceRemoteDataSource, then mapping
 * each DTO into a UI model and formatting its numbers. doFetchPage runs the five loads
 * concurrently and publishes one combined LostParadiseUiState into a StateFlow. The two
 * type-change handlers reload only their own list and patch that state. The page fetch and these
 * handlers share the current filter types and the last published state. Every loader falls back to
 * the lists already in that state when a request fails, so an error keeps the old data on screen
 * instead of clearing it.
 */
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
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.data.remote.dto.LostParadiseBubbleProjectItemDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseListItemDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseMajorEventItemDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseStatDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseSubjectItemDto

class LostParadiseViewModel @Inject constructor(
    private val remoteDataSource: ChanceRemoteDataSource,
) : DalvoVexPageContentViewModel<LostParadiseUiState, Unit>() {

    /**
     * Holds the last published state; the loaders read it as their error fallback, so it must be
     * updated before any later load can fail.
     */
    private val _state = MutableStateFlow(LostParadiseUiState())
    val state: StateFlow<LostParadiseUiState> = _state.asStateFlow()

    /**
     * "0" and "all" are the values the loaders treat as no filter, so the first fetch is
     * unfiltered.
     */
    private var subjectType = "0"
    private var bubbleType = "all"

    /**
     * All five requests start before any await, so the page waits about as long as the slowest
     * request rather than their sum.
     */
    override suspend fun doFetchPage(): LostParadiseUiState = coroutineScope {
        val stats = async { loadOverview() }
        val recent = async { loadRecentList() }
        // The types are copied before the async loads start so that, after awaiting, the code can
        // tell whether a type-change handler switched the filter while the request was in flight.
        val fetchSubjectType = subjectType
        val fetchBubbleType = bubbleType
        val subjects = async { loadSubjects(fetchSubjectType) }
        val bubbles = async { loadBubbleProjects(fetchBubbleType) }
        val events = async { loadMajorEvents() }

        val overviewStats = stats.await()
        val recentItems = recent.await()
        // If the subject type changed during the fetch, the result was loaded for a stale filter
        // and is dropped in favour of the current state, which the change handler's own load fills
        // in.
        val subjectData = subjects.await().takeIf { fetchSubjectType == subjectType }
            ?: (_state.value.fallEntities to _state.value.subjectTypeFilters)
        val bubbleData = bubbles.await().takeIf { fetchBubbleType == bubbleType }
            ?: (_state.value.bubbleProjects to _state.value.bubbleTypeFilters)
        val chronicleItems = events.await()

        val result = LostParadiseUiState(
            false,
            heroStats = overviewStats,
            recentEntities = recentItems,
            fallEntities = subjectData.first,
            subjectTypeFilters = subjectData.second,
            subjectActiveType = subjectType,
            bubbleProjects = bubbleData.first,
            bubbleTypeFilters = bubbleData.second,
            bubbleActiveType = bubbleType,
            chronicleEvents = chronicleItems,
        )
        // Publishing here as well as returning keeps the StateFlow in step with what the base
        // class receives.
        _state.value = result
        result
    }

    override suspend fun doFetchContainer() = Unit

    /**
     * Repeated taps on the active type are ignored. The active type is set at once so the UI can
     * mark it before data arrives.
     */
    fun onSubjectTypeChange(typeValue: String) {
        if (subjectType == typeValue) return
        subjectType = typeValue
        _state.value = _state.value.copy(subjectActiveType = typeValue)
        // Cancelling the previous load stops a slower, older response from overwriting the list
        // for the newly chosen type.
        subjectLoadJob?.cancel()
        subjectLoadJob = viewModelScope.launch {
            val (entities, filters) = loadSubjects(typeValue)
            // An empty filter list from the server keeps the filters already shown, so the filter
            // row does not vanish.
            _state.value = _state.value.copy(
                fallEntities = entities,
                subjectTypeFilters = filters.ifEmpty { _state.value.subjectTypeFilters },
            )
        }
    }

    /**
     * Same flow as onSubjectTypeChange but for bubble projects, with its own job, so the two
     * filters never cancel each other.
     */
    fun onBubbleTypeChange(typeValue: String) {
        if (bubbleType == typeValue) return
        bubbleType = typeValue
        _state.value = _state.value.copy(bubbleActiveType = typeValue)
        bubbleLoadJob?.cancel()
        bubbleLoadJob = viewModelScope.launch {
            val (projects, filters) = loadBubbleProjects(typeValue)
            _state.value = _state.value.copy(
                bubbleProjects = projects,
                bubbleTypeFilters = filters.ifEmpty { _state.value.bubbleTypeFilters },
            )
        }
    }

    /**
     * A success without a data body yields an empty list, while an error keeps the current stats.
     */
    private suspend fun loadOverview(): List<HeroStat> {
        return when (val result = remoteDataSource.getLostParadiseOverview()) {
            is ApiResult.Success -> result.data.data?.stats?.map { it.toHeroStat() }.orEmpty()
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadOverview error: ${result.error}")
                _state.value.heroStats
            }
        }
    }

    private suspend fun loadRecentList(): List<RecentEntity> {
        // Only the first page of 8 items is requested; this list is never paged further here.
        return when (val result = remoteDataSource.getLostParadiseList(page = 1, pageSize = 8)) {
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
        return when (val result = remoteDataSource.getLostParadiseSubjects(type = typeParam, page = 1, pageSize = 10)) {
            is ApiResult.Success -> {
                val data = result.data.data
                val list = data?.list.orEmpty().map { it.toFallEntity() }
                // categoryFilters is used only when typeFilters is null; a present but empty
                // typeFilters list wins and gives no filters.
                val filters = data?.typeFilters ?: data?.categoryFilters.orEmpty()
                list to filters
            }
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadSubjects error: ${result.error}")
                // Returning the current pair on error lets the callers write it back unchanged.
                _state.value.fallEntities to _state.value.subjectTypeFilters
            }
        }
    }

    private suspend fun loadBubbleProjects(type: String?): Pair<List<BubbleProject>, List<LostParadiseTypeFilterDto>> {
        // "all" or an empty type requests projects without a type filter
        val typeParam = if (type == "all" || type.isNullOrEmpty()) null else type
        return when (val result = remoteDataSource.getLostParadiseBubbleProjects(type = typeParam, page = 1, pageSize = 9)) {
            is ApiResult.Success -> {
                val data = result.data.data
                // The list position is passed in so each project gets a cycling background index.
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
        return when (val result = remoteDataSource.getLostParadiseMajorEvents(page = 1, pageSize = 10)) {
            is ApiResult.Success -> result.data.data?.list.orEmpty().map { it.toChronicleEvent() }
            is ApiResult.Error -> {
                Log.e("LostParadiseVM", "loadMajorEvents error: ${result.error}")
                _state.value.chronicleEvents
            }
        }
    }

    /**
     * Null until the first type change; each holds the only running load for its list.
     */
    private var subjectLoadJob: Job? = null
    private var bubbleLoadJob: Job? = null
}

// ========== DTO → Entity mapping ==========

private fun LostParadiseListItemDto.toRecentEntity(): RecentEntity {
    // Server type codes become short prefixes that pick the gradient; any other or null code is
    // treated as "proj".
    val prefix = when (type) {
        "2" -> "org"
        "3" -> "peo"
        "4" -> "evt"
        else -> "proj"
    }
    // Only the first loss entry is shown, as a name-value pair, or null when there is none.
    val firstAmount = tagsLossValue?.firstOrNull()
    return RecentEntity(
        id ?: "",
        prefix,
        entityGradient(prefix),
        name,
        oneLiner ?: "",
        cause ?: "",
        date ?: "",
        typeName,
        typeName,
        firstAmount?.let { it.name to it.value },
        indexList.orEmpty().map { it.title to it.indexValue },
        categoryTags ?: emptyList(),
        url,
        logo,
    )
}

/**
 * Unknown types reuse the "proj" colors, so every prefix gets a gradient.
 */
private fun entityGradient(type: String): List<Color> = when (type) {
    "proj" -> listOf(Color(0xFF1A0820), Color(0xFF0A0E1A))
    "org" -> listOf(Color(0xFF0E1A2A), Color(0xFF0A0E1A))
    "peo" -> listOf(Color(0xFF241408), Color(0xFF0A0E1A))
    "evt" -> listOf(Color(0xFF2F1C0A), Color(0xFF0A0E1A))
    else -> listOf(Color(0xFF1A0820), Color(0xFF0A0E1A))
}

private fun LostParadiseSubjectItemDto.toFallEntity(): FallEntity {
    // A missing or non-numeric id becomes 0 and gets bgIndex 1. For id "13", 13 % 6 + 1 = 2. For
    // id "-5", -5 % 6 + 1 = -4, which coerceIn lifts to 1.
    val idVal = id?.toIntOrNull() ?: 0
    return FallEntity(
        id = id ?: "",
        name = name,
        type = type,
        role = typeName,
        score = powerIndex?.toIntOrNull() ?: 0,
        bgIndex = (idVal % 6 + 1).coerceIn(1, 6),
        intro = introduce.ifEmpty { cause },
        tags = tags?.map { it to "" } ?: emptyList(),
        tagsRemark = tagsRemark,
        categoryTags = categoryTags ?: emptyList(),
        url = url,
        image = image,
    )
}

/**
 * The background index cycles 1 to 6 by position: index 0 gives 1, 5 gives 6, 6 gives 1 again. The
 * ratio text is the name of the first dynamic tag whose value is "fdv_mc_ratio", or empty.
 */
private fun LostParadiseBubbleProjectItemDto.toBubbleProject(index: Int): BubbleProject {
    val tRatio = index % 6 + 1
    return BubbleProject(
        id = id ?: "",
        name = name,
        type = type,
        ticker = symbol,
        intro = introduce,
        survivalTime = formatSurvivalDays(this.survivalDays),
        fdvValue = formatTvl(this.tvl),
        ratio = dynamicTags?.find { it.value == "fdv_mc_ratio" }?.name ?: "",
        bgIndex = tRatio,
        reason = reason,
        tags = tags,
        url = url,
        logo = logo,
    )
}

/**
 * Event tags are paired with one of four group codes by position, so the fifth tag reuses the
 * first tag's group.
 */
private fun LostParadiseMajorEventItemDto.toChronicleEvent(): ChronicleEvent =
    ChronicleEvent(
        id = id ?: "",
        title = name,
        dateRange = keyTime,
        description = introduce,
        tags = eventNatures.orEmpty().mapIndexed { index, tag ->
            val group = when (index % 4) {
                0 -> "lp"
                1 -> "wn"
                2 -> "pp"
                else -> "in"
            }
            tag to group
        },
        url = url,
    )

/**
 * The stat key decides the formatting: "total_loss_usd" gets a dollar sign, and other keys get
 * plain scaling.
 */
private fun LostParadiseStatDto.toHeroStat(): HeroStat =
    HeroStat(
        label = name ?: "",
        value = formatStatValue(key ?: "", value, unit ?: ""),
        subLabel = description ?: "",
    )

// ========== Formatting utilities ==========

private fun formatSurvivalDays(days: String?): String = when {
    // A null count shows a dash, while a non-numeric string is shown unchanged.
    days == null -> "—"
    else -> {
        val d = days.toIntOrNull() ?: return days
        when {
            // Years keep one decimal: 400 days gives 400 / 365 ≈ 1.096, shown as "1.1 yr".
            d >= 365 -> "${"%.1f".format(d.toDouble() / 365.0)} yr"
            // Months use integer division, so 45 days gives "1 mo" and 29 days stays "29 d".
            d >= 30  -> "${d / 30} mo"
            else     -> "$d d"
        }
    }
}

private fun formatTvl(tvl: String?): String = when {
    tvl == null -> "—"
    else -> {
        // A value that is not a whole number is shown as given, with a dollar sign in front.
        val amount = tvl.toLongOrNull() ?: return "\$$tvl"
        when {
            amount >= 1_000_000_000 -> {
                val whole = amount / 1_000_000_000
                // The single decimal is truncated, not rounded: 2_345_000_000 gives whole 2 and
                // frac 3, so "$2.3B".
                val frac = (amount % 1_000_000_000) / 100_000_000
                "\$$whole.${frac}B"
            }

            amount >= 1_000_000 -> {
                val whole = amount / 1_000_000
                // 1_999_999 gives whole 1 and frac 9, so "$1.9M" rather than "$2.0M".
                val frac = (amount % 1_000_000) / 100_000
                "\$$whole.${frac}M"
            }

            else -> "\$$amount"
        }
    }
}

private fun formatStatValue(key: String, value: String?, unit: String): String {
    // A null value shows as empty text, while a non-numeric value is returned unchanged.
    if (value == null) return ""
    return when (key) {
        "total_loss_usd" -> {
            val v = value.toLongOrNull() ?: return value
            when {
                // Uses the same truncating B and M scaling as formatTvl, and amounts under a
                // million show in full.
                v >= 1_000_000_000 -> {
                    val w = v / 1_000_000_000
                    val f = (v % 1_000_000_000) / 100_000_000
                    "\$$w.${f}B"
                }

                v >= 1_000_000 -> {
                    val w = v / 1_000_000
                    val f = (v % 1_000_000) / 100_000
                    "\$$w.${f}M"
                }

                else -> "\$$v"
            }
        }

        else -> {
            // Non-money stats use the same scaling without a dollar sign and add a thousands
            // separator below a million.
            val v = value.toLongOrNull() ?: return value
            when {
                v >= 1_000_000_000 -> {
                    val w = v / 1_000_000_000
                    val f = (v % 1_000_000_000) / 100_000_000
                    "$w.${f}B"
                }

                v >= 1_000_000 -> {
                    val w = v / 1_000_000
                    val f = (v % 1_000_000) / 100_000
                    "$w.${f}M"
                }

                // The remainder is zero-padded to three digits, so 1_005 gives "1,005" and 12_345
                // gives "12,345".
                v >= 1_000 -> {
                    val thousands = v / 1_000
                    val remainder = v % 1_000
                    "$thousands,${"%03d".format(remainder)}"
                }

                else -> v.toString()
            }
        }
    }
}
