/*
 * Holds one immutable snapshot of the search screen, replaced by copy on each change: separate
 * loading flags for tabs, hot keywords and the running search, tab lists with and without merged
 * counts, results cached per type, recent searches, per-entity action state and two separate error
 * slots.
 */
package com.dalvovex.wufang.feature.search

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.SearchHotKeywordDto
import com.dalvovex.wufang.data.remote.dto.SearchTabDto

data class SearchUiState(
    val isLogin: Boolean = false,
    val isTabsLoading: Boolean = false,
    val isHotLoading: Boolean = false,
    val isSearching: Boolean = false,
    val baseTabs: List<SearchTabDto> = emptyList(),
    val tabs: List<SearchTabDto> = emptyList(),
    val hotKeywords: List<SearchHotKeywordDto> = emptyList(),
    val resultsByType: Map<String, SearchResultUi> = emptyMap(),
    val searchResult: SearchResultUi? = null,
    val recentSearches: List<String> = emptyList(),
    val activeRequest: SearchRequest? = null,
    val entityActionsById: Map<String, SearchEntityActionState> = emptyMap(),
    val errorMessage: UiText? = null,
    val searchErrorMessage: UiText? = null,
)
