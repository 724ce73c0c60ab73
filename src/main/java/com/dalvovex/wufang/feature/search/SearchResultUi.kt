/*
 * Holds one result set for a keyword and type, together with its paging and append status. Derived
 * properties sum over the sections and decide whether another page may be requested.
 */
package com.dalvovex.wufang.feature.search

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.SearchResultSectionDto

data class SearchResultUi(
    val keyword: String,
    val type: String,
    val sections: List<SearchResultSectionDto>,
    val page: Int = 1,
    val pageSize: Int = 20,
    val isAppending: Boolean = false,
    val appendError: UiText? = null,
    val endReached: Boolean = type == "all",
) {
    val total: Int
        get() = sections.sumOf(SearchResultSectionDto::count)

    val isEmpty: Boolean
        get() =
            sections.isEmpty() ||
                sections.all { section ->
                    section.count <= 0 && section.list.isEmpty()
                }

    /**
     * Counts the items actually held, unlike total. For example, a section with count 50 and 20
     * items gives total 50 and loadedItemCount 20.
     */
    val loadedItemCount: Int
        get() = sections.sumOf { it.list.size }

    /**
     * Type "all" can never load more, and endReached already defaults to true for it.
     */
    val canLoadMore: Boolean
        get() =
            type != "all" &&
                !isAppending &&
                !endReached
}
