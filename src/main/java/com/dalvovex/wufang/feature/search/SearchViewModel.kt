package com.dalvovex.wufang.feature.search

import com.dalvovex.wufang.data.remote.dto.SearchResultSectionDto
import com.dalvovex.wufang.data.remote.dto.SearchTabDto

private const val SearchFirstPage = 1

private const val SearchPageSize = 20

private const val SearchAllType = "all"

private const val MaxRecentSearchCount = 10

private const val SuccessStatusCode = 200

/**
 * A result belongs to a request only when keyword and type both match, so a late response for an
 * older keyword or another tab is not applied.
 */
internal fun SearchResultUi.matches(request: SearchRequest): Boolean {
    return keyword == request.keyword && type == request.type
}

internal fun SearchResultUi.appendPage(
    sections: List<SearchResultSectionDto>,
    page: Int,
    pageSize: Int,
): SearchResultUi {
    val sectionsByTab = sections.associateBy { it.tab }
    val mergedExistingSections = this.sections.map { section ->
        val addedSection = sectionsByTab[section.tab] ?: return@map section
        // A page reporting count or listCount of 0 keeps the earlier value rather than wiping it.
        section.copy(
            count = addedSection.count.takeIf { it > 0 } ?: section.count,
            listCount = addedSection.listCount.takeIf { it > 0 } ?: section.listCount,
            list = section.list + addedSection.list,
        )
    }
    // Tabs first seen on this page go after the existing sections, in page order.
    val appendedSections = sections.filter { addedSection ->
        this.sections.none { it.tab == addedSection.tab }
    }
    val mergedSections = mergedExistingSections + appendedSections
    val addedItemCount = sections.sumOf { it.list.size }
    val mergedItemCount = mergedSections.sumOf { it.list.size }
    // E.g. pageSize 20, count 45: pages of 20 and 20 give 40 and continue; a page of 5 is short
    // and ends.
    val remoteItemCount = mergedSections.sumOf { section -> section.count }
    // The end is reached when the page came back short or every remote item is already loaded.
    return copy(
        sections = mergedSections,
        page = page,
        pageSize = pageSize,
        isLoadingMore = false,
        loadMoreError = null,
        endReached = addedItemCount < pageSize || (remoteItemCount > 0 && mergedItemCount >= remoteItemCount),
    )
}

/**
 * Result sections use singular tab names while tabs use plural keys. Unknown names pass through
 * unchanged.
 */
private fun toTabKey(resultKey: String): String {
    return when (resultKey) {
        "article" -> "articles"
        "wallet" -> "wallets"
        "project" -> "projects"
        "kol" -> "kols"
        "coin" -> "coins"
        "chain" -> "chains"
        "flash" -> "flashes"
        "topic" -> "topics"
        "activity" -> "activities"
        "prediction_market" -> "prediction_markets"
        "address" -> "addresses"
        "organization" -> "organizations"
        "exchange" -> "exchanges"
        "report" -> "reports"
        "sector" -> "sectors"
        else -> resultKey
    }
}

internal fun List<SearchTabDto>.mergeCounts(
    resultsByType: Map<String, SearchResultUi>,
    activeType: String,
): List<SearchTabDto> {
    if (isEmpty()) {
        return this
    }
    // Section counts come from the "all" result, or from the active type's result when "all" has
    // not loaded.
    val allSections = resultsByType[SearchAllType]
        ?: resultsByType[activeType]
    val sectionCounts = allSections?.sections.orEmpty().associate { section ->
        toTabKey(section.tab) to section.count
    }
    // With neither loaded, the "all" tab shows the sum of every loaded type's total.
    val allCount = allSections?.total
        ?: resultsByType.values.sumOf { it.total }
    return map { tab ->
        val count = when {
            tab.key == SearchAllType -> allCount
            // A type with its own loaded result shows that result's total over the section count.
            tab.key in resultsByType -> resultsByType[tab.key]?.total ?: 0
            else -> sectionCounts[tab.key] ?: tab.count
        }
        tab.copy(
            count = count,
            isActive = tab.key == activeType,
        )
    }
}
