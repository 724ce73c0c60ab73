/*
 * Loads the plate board list page by page for Paging, with pages numbered from 1. Each load
 * fetches one page and turns a non-200 status or a missing payload into an error. Otherwise it
 * passes the payload to the metadata callback and returns the items de-duplicated by stable key,
 * paging only forward.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.data.remote.dto.PlateListDto

internal class SectorPagingSource(
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onListMetaUpdated: (PlateListDto) -> Unit
) : PagingSource<Int, PlateBoardDto>() {

    override fun getRefreshKey(
        state: PagingState<Int, PlateBoardDto>
    ): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // Recovers the anchor page's own number: a page with prevKey 2 gives 3, and the first
        // page, with prevKey null and nextKey 2, gives 1.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, PlateBoardDto> {
        val page = params.key ?: 1
        val loadSize = params.loadSize
        return when (val result = marketRemoteDataSource.getPlateList(page, loadSize)) {
            is ApiResult.Success -> {
                val envelope = result.data
                val payload = envelope.data
                if (envelope.status != 200 || payload == null) {
                    LoadResult.Error(IllegalStateException(envelope.msg.ifBlank { "板块列表加载失败" }))
                } else {
                    onListMetaUpdated(payload)
                    val uniqueItems = payload.list
                        .distinctBy { item -> item.stableListKey }
                    // Counts the raw list size before de-duplication, so page 3 of size 20 that
                    // returns 15 items counts 55.
                    val loadedCount = ((page - 1) * loadSize) + payload.list.size
                    LoadResult.Page(
                        data = uniqueItems,
                        prevKey = null,
                        nextKey = when {
                            payload.list.isEmpty() || payload.list.size < loadSize -> null
                            // A count of zero or less skips this check, so the size test above is
                            // then the only stop.
                            payload.count > 0 && loadedCount >= payload.count -> null
                            else -> page + 1
                        }
                    )
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
