/*
 * Runs the search endpoints of DalvoVexApiService through NetworkExecutor.execute so each call
 * returns an ApiResult. Tabs and hot searches pass straight through. search compares type with
 * SearchAllType to choose between the combined endpoint and the single-section one, so both paths
 * produce a list of sections.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.SearchHotDto
import com.dalvovex.wufang.data.remote.dto.SearchResultSectionDto
import com.dalvovex.wufang.data.remote.dto.SearchTabsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import javax.inject.Inject

class SearchRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor
) {
    suspend fun getSearchTabs(): ApiResult<DalvoVexResponseDto<SearchTabsDto>> =
        networkExecutor.execute { apiService.getSearchTabs() }

    suspend fun getHotSearch(): ApiResult<DalvoVexResponseDto<SearchHotDto>> =
        networkExecutor.execute { apiService.getHotSearch() }

    /**
     * page and pageSize default to null and are forwarded as given, in both branches.
     */
    suspend fun search(
        keyword: String?,
        type: String?,
        page: Int? = null,
        pageSize: Int? = null
    ): ApiResult<DalvoVexResponseDto<List<SearchResultSectionDto>>> =
        networkExecutor.execute {
            // Only the exact string "all" takes this path; a null type or any other value,
            // including "ALL", goes to searchSection.
            if (type == SearchAllType) {
                apiService.search(keyword, type, page, pageSize)
            } else {
                // A single section is wrapped into a list so both paths share one result type
                val singleResult = apiService.searchSection(keyword, type, page, pageSize)
                DalvoVexResponseDto(
                    status = singleResult.status,
                    msg = singleResult.msg,
                    data = singleResult.data?.let { listOf(it) }
                )
            }
        }
}

private const val SearchAllType = "all"
