/*
 * Loads paged search-condition filter options from the remote source for the refreshable list base
 * class. open sets the API key and clears the keyword. search stores a keyword and calls
 * forceRefresh. Each page load then reads both fields.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.FilterOptionListDto
import javax.inject.Inject

/**
 * ViewModel for the search condition list.
 *
 * Fetches search condition list items.
 */
class SearchConditionViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) : DalvoVexRefreshListViewModel<List<FilterOption>>() {

    private var _apiKey: String = ""
    private var _keyword: String = ""

    override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<FilterOption>>? {
        // With no key yet, because open was not called, no request is made and the result is null.
        if (_apiKey.isEmpty()) return null

        // A missing or non-numeric page parameter falls back to page 1.
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        val result = chanceRemoteDataSource.getSearchCondition(
            key = _apiKey,
            keyword = _keyword,
            page = page,
        )

        val dto = result.unwrapOrNull<FilterOptionListDto>() ?: return null

        // The index passed to toFilterOption is the item's position within this page, starting at
        // 0. A null list becomes an empty page.
        return PageResult(
            data = dto.list?.mapIndexed { i, item -> item.toFilterOption(i) } ?: emptyList(),
            totalCount = dto.count,
        )
    }

    fun open(apiKey: String) {
        _apiKey = apiKey
        _keyword = ""
    }

    fun search(keyword: String) {
        _keyword = keyword
        forceRefresh()
    }
}
