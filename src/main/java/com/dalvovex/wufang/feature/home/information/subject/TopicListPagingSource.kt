/*
 * Feeds the Paging library with topic items for one category and sort order. It fetches them from
 * the remote news source one numbered page at a time, starting at 1. Pages only chain forward, and
 * a non-200 status, missing data or a transport error becomes a load error.
 */
package com.dalvovex.wufang.feature.home.information.subject

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.TopicItemDto

internal class TopicListPagingSource(
    private val newsRemoteDataSource: NewsRemoteDataSource,
    private val category: String,
    private val sort: String,
) : PagingSource<Int, TopicItemDto>() {
    override fun getRefreshKey(state: PagingState<Int, TopicItemDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Previous keys are always null here, so this uses the anchor page's next key minus one,
        // e.g. nextKey 4 gives 3. On the last page both keys are null and refresh restarts at page
        // 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TopicItemDto> {
        // A null key means the initial load, which requests page 1.
        val page = params.key ?: 1
        return when (
            val response = newsRemoteDataSource.getTopicList(
                category = category,
                order = sort,
                page = page,
            )
        ) {
            is ApiResult.Success -> {
                val payload = response.data
                val data = payload.data
                if (payload.status == 200 && data != null) {
                    LoadResult.Page(
                        data = data.list,
                        prevKey = null,
                        // A short page means there is nothing more to load.
                        nextKey = if (data.list.size < params.loadSize) {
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
