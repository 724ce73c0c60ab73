package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.data.remote.dto.LostParadiseTypeFilterDto

/**
 * The defaults describe the state before data arrives: loading is true and the lists are empty.
 */
data class LostParadiseUiState(
    val isLoading: Boolean = true,
    val heroStats: List<HeroStat> = emptyList(),
    val recentEntities: List<RecentEntity> = emptyList(),
    val fallEntities: List<FallEntity> = emptyList(),
    val subjectTypeFilters: List<LostParadiseTypeFilterDto> = emptyList(),
    val subjectActiveType: String? = "0",
    val bubbleProjects: List<BubbleProject> = emptyList(),
    val bubbleTypeFilters: List<LostParadiseTypeFilterDto> = emptyList(),
    val bubbleActiveType: String? = "all",
    val chronicleEvents: List<ChronicleEvent> = emptyList(),
)
