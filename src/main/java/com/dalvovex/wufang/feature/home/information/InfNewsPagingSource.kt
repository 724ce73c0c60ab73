/*
 * Pages one news category forward, using a publish-time cursor. Each load requests the list for
 * level2 with the previous key's lastTime, then removes duplicates within the response and against
 * items this source has already emitted. The last timed item's publishTime becomes the next
 * cursor. Since prevKey is always null, paging only moves forward. The seen-key set lives on the
 * instance, so a new source starts empty.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

internal class InfNewsPagingSource(
    private val level2: String,
    private val newsRemoteDataSource: NewsRemoteDataSource,
) : PagingSource<InfNewsPageKey, NewsHeadlineDto>() {
    /**
     * Holds the stableListKey of every emitted item. add returns false for a repeat, which makes
     * the filter below drop it.
     */
    private val loadedItemKeys = LinkedHashSet<String>()

    override suspend fun load(
        params: LoadParams<InfNewsPageKey>,
    ): LoadResult<InfNewsPageKey, NewsHeadlineDto> {
        val currentKey = params.key
        return when (val result = newsRemoteDataSource.getNewsList(level2, currentKey?.lastTime)) {
            is ApiResult.Success -> {
                val envelope = result.data
                val data = envelope.data
                if (envelope.status == 200 && data != null) {
                    // If several items in one response share a stableListKey, only the first is
                    // kept.
                    val distinctItems = data.list.distinctBy { item -> item.stableListKey }
                    // Drop items already delivered by earlier pages of this source.
                    val items = distinctItems.filter { item ->
                        loadedItemKeys.add(item.stableListKey)
                    }
                    // Scans from the end for the last item with a non-blank publishTime, which
                    // becomes the next cursor.
                    val oldestVisibleTime = items
                        .asReversed()
                        .firstOrNull { item -> item.publishTime.isNotBlank() }
                        ?.publishTime
                    val loadedCount = (currentKey?.loadedCount ?: 0) + items.size
                    val total = data.count
                    // Paging stops on an empty page, when the count is reached (a count of 0 or
                    // less is treated as unknown), when there is no cursor time, or when the
                    // cursor did not move. Example: 20 already loaded plus 10 new, with total 30,
                    // gives 30 < 30, which is false, so paging ends.
                    val hasMore = items.isNotEmpty() &&
                        (total <= 0 || loadedCount < total) &&
                        !oldestVisibleTime.isNullOrBlank() &&
                        oldestVisibleTime != currentKey?.lastTime

                    LoadResult.Page(
                        data = items,
                        prevKey = null,
                        nextKey = if (hasMore) {
                            InfNewsPageKey(
                                lastTime = oldestVisibleTime,
                                loadedCount = loadedCount,
                            )
                        } else {
                            null
                        },
                    )
                } else {
                    // A non-200 status or null data becomes an error carrying the server message.
                    LoadResult.Error(IllegalStateException(envelope.msg))
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }

    /**
     * Refresh always restarts from the null initial key, which is the first page.
     */
    override fun getRefreshKey(state: PagingState<InfNewsPageKey, NewsHeadlineDto>): InfNewsPageKey? = null
}
