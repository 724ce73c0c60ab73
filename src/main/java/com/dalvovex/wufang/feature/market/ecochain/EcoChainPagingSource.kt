/*
 * Loads one category's chain ranking page by page for the Paging library through
 * MarketRemoteDataSource, using 1-based page numbers. Each successful response first reports its
 * metadata through onListMetaUpdated, then returns its items deduplicated by stable key. Paging
 * only moves forward, and failures become LoadResult.Error.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ChainRankDto
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto

internal class EcoChainPagingSource(
    private val category: String,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onListMetaUpdated: (String, ChainRankDto) -> Unit,
) : PagingSource<Int, ChainRankItemDto>() {

    override fun getRefreshKey(state: PagingState<Int, ChainRankItemDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // prevKey is always null here, so this normally yields nextKey minus 1 (nextKey 4 gives
        // page 3). With no nextKey it returns null, and the refresh restarts at page 1.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChainRankItemDto> {
        val currentPage = params.key ?: 1
        val pageSize = params.loadSize
        return when (
            val result = marketRemoteDataSource.getChainRank(
                chainLayer = category.toRemoteChainLayer(),
                page = currentPage,
                pageSize = pageSize,
            )
        ) {
            is ApiResult.Success -> {
                val response = result.data
                val data = response.data
                // A Success can still carry a non-200 status or null data, and both are treated as
                // errors.
                if (response.status == 200 && data != null) {
                    onListMetaUpdated(category, data)
                    LoadResult.Page(
                        data = data.list.distinctBy { it.getStableListKey() },
                        prevKey = null,
                        // Stop paging on a short page or once the loaded items reach the reported total.
                        nextKey = if (data.list.isNotEmpty() && data.list.size >= pageSize &&
                            (data.count <= 0 || (currentPage - 1) * pageSize + data.list.size < data.count)
                        ) {
                            // With pageSize 20, page 3, 20 items and count 70, 40+20=60 < 70 gives
                            // page 4, while a count of 60 stops paging. The raw list size is used,
                            // so deduplication never ends paging early.
                            currentPage + 1
                        } else {
                            null
                        },
                    )
                } else {
                    LoadResult.Error(
                        IllegalStateException(response.msg.ifBlank { "生态链列表加载失败" }),
                    )
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
