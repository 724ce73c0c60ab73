/*
 * Paged search for subscription targets, built on the base refresh-list view model. Each keyword
 * change passes through a 300 ms debounce before it triggers a refresh. fetchListData reads the
 * current keyword and type when the request runs. initType switches the type, clears the keyword
 * and refreshes at once.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.viewmodel.PageResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexRefreshListViewModel
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * 关注搜索 ViewModel：按当前 type 与关键词分页搜索，关键词变化后防抖刷新。
 */
@HiltViewModel
class SubscribeTargetSearchViewModel @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource
) : DalvoVexRefreshListViewModel<List<SearchResultItemDto>>() {

    private val _keyword = MutableStateFlow("")
    val keyword: StateFlow<String> = _keyword.asStateFlow()

    private var currentType: String = "coins"

    /**
     * collectLatest drops the handling of an older keyword when a newer one settles; the initial
     * empty keyword also triggers a refresh.
     */
    init {
        viewModelScope.launch {
            _keyword
                .debounce(300)
                .collectLatest { refresh() }
        }
    }

    fun initType(type: String) {
        currentType = type
        // A state flow ignores an unchanged value, so clearing an already empty keyword emits
        // nothing; that is why refresh is called directly here.
        _keyword.value = ""
        setListLoading()
        refresh()
    }

    fun onKeywordChange(keyword: String) { _keyword.value = keyword }

    override suspend fun fetchListData(pageParams: Map<String, String>): PageResult<List<SearchResultItemDto>>? {
        // A missing or non-numeric page falls back to 1, and page size falls back to 20.
        val page = pageParams["page"]?.toIntOrNull() ?: 1
        val pageSize = pageParams["page_size"]?.toIntOrNull() ?: 20
        val keyword = _keyword.value
        // An empty keyword is sent as null.
        val r = userRemoteDataSource.searchCoinSection(
            keyword = keyword.takeIf { it.isNotEmpty() },
            type = currentType,
            page = page,
            pageSize = pageSize
        )
        // An unsuccessful result returns null, and a null list becomes an empty page.
        val data = r.unwrapOrNull() ?: return null
        return PageResult(data.list ?: emptyList(), data.count)
    }
}
