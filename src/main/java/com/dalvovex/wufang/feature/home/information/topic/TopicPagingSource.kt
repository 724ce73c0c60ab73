/*
 * Feeds the Paging library with hot themes from the remote news source, sending the page number
 * and the requested load size as query parameters. Pages chain forward from 1. They stop on an
 * empty page, a short page, or once the server's reported total is reached. A non-200 status,
 * missing data or a transport error becomes a load error.
 */
package com.dalvovex.wufang.feature.home.information.topic

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.HotThemeDto

internal class TopicPagingSource(
    private val newsRemoteDataSource: NewsRemoteDataSource,
) : PagingSource<Int, HotThemeDto>() {
    override fun getRefreshKey(state: PagingState<Int, HotThemeDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Previous keys are always null, so the refresh key is the anchor page's next key minus
        // one, or null on the last page.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HotThemeDto> {
        val page = params.key ?: 1
        val pageSize = params.loadSize
        return when (
            val response = newsRemoteDataSource.getThemeList(
                params = mapOf(
                    "page" to page.toString(),
                    "page_size" to pageSize.toString(),
                ),
            )
        ) {
            is ApiResult.Success -> {
                val payload = response.data
                val data = payload.data
                if (payload.status == 200 && data != null) {
                    // Items loaded so far, assuming every earlier page was full.
                    val loadedCount = (page - 1) * pageSize + data.list.size
                    // Example: with pageSize 20, a full page 3 gives loadedCount 60, so a count of
                    // 60 ends paging even though the page was full. A count of 0 skips the total
                    // check and leaves only the empty or short page tests.
                    LoadResult.Page(
                        data = data.list,
                        prevKey = null,
                        nextKey = if (
                            data.list.isEmpty() ||
                            data.list.size < pageSize ||
                            (data.count > 0 && loadedCount >= data.count)
                        ) {
                            null
                        } else {
                            page + 1
                        },
                    )
                } else {
                    LoadResult.Error(IllegalStateException(payload.msg))
                }
            }

            is ApiResult.Error -> LoadResult.Error(response.error.asThrowable())
        }
    }
}
