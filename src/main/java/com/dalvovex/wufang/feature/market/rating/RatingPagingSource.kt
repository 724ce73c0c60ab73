/*
 * Loads the project rating list page by page for one RatingListRequest, passing its category id to
 * MarketRemoteDataSource as an empty string when it is null. Pages start at 1 and only move
 * forward, so prevKey is always null. Each successful page hands the request and the server's
 * total count to onTotalCountUpdated.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto

internal class RatingPagingSource(
    private val request: RatingListRequest,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onTotalCountUpdated: (RatingListRequest, Int) -> Unit,
) : PagingSource<Int, ProjectRatingListItemDto>() {
    override fun getRefreshKey(state: PagingState<Int, ProjectRatingListItemDto>): Int? {
        // Since prevKey is always null, the nextKey branch decides: a page whose nextKey is 4
        // refreshes at page 3.
        val anchorPosition = state.anchorPosition ?: return null
        return state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProjectRatingListItemDto> {
        val page = params.key ?: 1
        val pageSize = params.loadSize
        return when (
            val result = marketRemoteDataSource.getProjectRatingList(
                page,
                pageSize,
                request.categoryId.orEmpty(),
            )
        ) {
            is ApiResult.Success -> {
                val response = result.data
                val data = response.data
                // A non-200 status or null data is an error even when the call succeeded; a blank
                // msg gets a fallback message.
                if (response.status != 200 || data == null) {
                    LoadResult.Error(IllegalStateException(response.msg.ifBlank { "评级列表加载失败" }))
                } else {
                    onTotalCountUpdated(request, data.count)
                    LoadResult.Page(
                        data = data.list.distinctBy { it.stableListKey },
                        prevKey = null,
                        nextKey = if (
                            data.list.isEmpty() ||
                            data.list.size < pageSize ||
                            (page - 1) * pageSize + data.list.size >= data.count &&
                            data.count > 0
                        ) {
                            // Stop when the page is empty or short, or, only when count is
                            // positive, when it reaches the total: page 3, size 20, 20 items and
                            // count 60 give 60 ≥ 60.
                            null
                        } else {
                            page + 1
                        },
                    )
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
