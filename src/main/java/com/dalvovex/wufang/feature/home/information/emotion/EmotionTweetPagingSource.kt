/*
 * Pages a remote list of recent tweets forward only, by 1-based page number. Each load asks the
 * remote data source for the request's tab and stance. It drops tweets whose key repeats within
 * the response or was already emitted by this source. It then uses the server's counts to decide
 * whether a next page exists.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto

internal class EmotionTweetPagingSource(
    private val request: EmotionTweetListRequest,
    private val newsRemoteDataSource: NewsRemoteDataSource,
) : PagingSource<Int, XRecentTweetDto>() {
    /**
     * Keys emitted by earlier loads of this instance, so a tweet repeated on a later page is
     * skipped.
     */
    private val loadedItemKeys = mutableSetOf<String>()

    override fun getRefreshKey(state: PagingState<Int, XRecentTweetDto>): Int? {
        val position = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(position) ?: return null
        // Since prevKey is always null here, this gives nextKey - 1, e.g. 3 when nextKey is 4. It
        // returns null on the last page, so the refresh restarts at page 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, XRecentTweetDto> {
        val page = params.key ?: 1
        val requestedPageSize = params.loadSize

        return when (val result = newsRemoteDataSource.getAllUserRecentTweets(
            tab = request.tab,
            stance = request.stance,
            page = page,
            pageSize = requestedPageSize,
        )) {
            is ApiResult.Success -> {
                val response = result.data
                val payload = response.data
                if (response.status == 200 && payload != null) {
                    val apiKeys = mutableSetOf<String>()
                    val tweets = payload.list
                        .filter { tweet -> apiKeys.add(tweet.emotionTweetKey) }
                        .filter { tweet -> loadedItemKeys.add(tweet.emotionTweetKey) }
                    val pageSize = payload.pageSize.takeIf { it > 0 } ?: requestedPageSize
                    val currentCount = payload.currentCount.takeIf { it > 0 } ?: payload.list.size
                    // With pageSize 20, page 3 and currentCount 20, loadedCount is 60. A next page
                    // follows only if count is unset or above 60 and totalPage is unset or above
                    // 3. A page where every tweet is a duplicate also ends paging.
                    val loadedCount = ((page - 1) * pageSize) + currentCount
                    val hasMore = tweets.isNotEmpty()
                        && currentCount >= pageSize
                        && (payload.count <= 0 || loadedCount < payload.count)
                        && (payload.totalPage <= 0 || page < payload.totalPage)
                    LoadResult.Page(
                        data = tweets,
                        prevKey = null,
                        nextKey = if (hasMore) page + 1 else null,
                    )
                } else {
                    // A non-200 status or missing data becomes a load error carrying the server
                    // message.
                    LoadResult.Error(IllegalStateException(response.msg))
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }

}
