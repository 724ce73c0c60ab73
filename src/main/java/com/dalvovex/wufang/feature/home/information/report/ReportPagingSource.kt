/*
 * Pages report list items from the remote source for one fixed request, with 1-based page numbers
 * as keys and paging only forward. A successful load passes the server's total count to the
 * callback, drops in-page duplicates by stable key, and uses the page size and total count to
 * decide whether another page follows. A non-200 status or missing data becomes a load error that
 * carries the server message.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.ReportRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ReportItemDto

internal class ReportPagingSource(
    private val request: ReportListRequest,
    private val remoteDataSource: ReportRemoteDataSource,
    private val onTotalCountUpdated: (ReportListRequest, Int) -> Unit
) : PagingSource<Int, ReportItemDto>() {
    override fun getRefreshKey(state: PagingState<Int, ReportItemDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // Finds the anchor page's own number from its neighbours; prevKey is always null here, so
        // this comes from nextKey minus one.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReportItemDto> {
        // A missing key means an initial load, which starts at page 1.
        val page = params.key ?: 1
        val reqPageSize = params.loadSize
        return when (
            val result = remoteDataSource.getReportList(
                subscription = request.subscription,
                category = request.category,
                frequency = request.frequency,
                page = page,
                pageSize = reqPageSize
            )
        ) {
            is ApiResult.Success -> {
                val body = result.data
                val data = body.data
                if (body.status == 200 && data != null) {
                    // Runs on every successful page, not only the first, before the next key is
                    // decided.
                    onTotalCountUpdated(request, data.count)
                    // Drop items that repeat a stable key within this page
                    val distinctList = data.list.distinctBy { it.stableListKey }
                    // Uses the list size before de-duplication and treats earlier pages as full.
                    // Example: page 3, size 20 and 15 items give 55.
                    val loadedSoFar = (page - 1) * reqPageSize + data.list.size
                    val nextKey = when {
                        data.list.isEmpty() -> null
                        data.list.size < reqPageSize -> null
                        // A positive total at or below the amount loaded ends paging, and a count
                        // of 0 skips this check. Example: count 40 on a full page 2 of 20 gives
                        // 40, so there is no next page.
                        data.count in 1..loadedSoFar -> null
                        else -> page + 1
                    }
                    // prevKey is null because pages are only ever appended after the starting key.
                    LoadResult.Page(
                        data = distinctList,
                        prevKey = null,
                        nextKey = nextKey
                    )
                } else {
                    // The server message becomes the error text even when the status was 200 but
                    // data was null.
                    LoadResult.Error(IllegalStateException(body.msg))
                }
            }
            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
