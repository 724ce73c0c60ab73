/*
 * Loads exchange ranking pages for one rank type from the remote source for Jetpack Paging. Failed
 * calls, non-200 statuses and null payloads become LoadResult.Error. Each good payload goes to
 * onListMetaUpdated before its items are deduplicated and the next key is chosen. getRefreshKey
 * reloads the page nearest the anchor position.
 */
package com.dalvovex.wufang.feature.market

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeListDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListItemDto

internal class ExchangeRankPagingSource(
    private val type: ExchangeRankType,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onListMetaUpdated: (ExchangeRankType, ExchangeListDto) -> Unit,
) : PagingSource<Int, ExchangeListItemDto>() {
    override fun getRefreshKey(state: PagingState<Int, ExchangeListItemDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // This gives prevKey + 1, or nextKey - 1 on the first page: nextKey 3 reloads page 2.
        // With no keys, refresh starts from page 1.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ExchangeListItemDto> {
        // Pages are 1-based.
        val page = params.key ?: 1
        val loadSize = params.loadSize
        val currentMarketType = type.code
        return when (val result = marketRemoteDataSource.getExchangeList(
            currentMarketType,
            page,
            loadSize,
        )) {
            is ApiResult.Error -> PagingSource.LoadResult.Error(result.error.asThrowable())
            is ApiResult.Success -> {
                val response = result.data
                val payload = response.data
                // A status of 200 with a null payload still counts as a failure, and a blank
                // message falls back to the built-in text.
                if (response.status != 200 || payload == null) {
                    return PagingSource.LoadResult.Error(
                        IllegalStateException(response.msg.ifBlank { "交易所排行加载失败" }),
                    )
                }
                // The whole payload is reported, even on the last page and before duplicates are
                // removed.
                onListMetaUpdated(type, payload)
                // Duplicates are removed only within this page, keyed by stableListKey, so repeats
                // across pages are kept.
                val uniquePagingItems = payload.list
                    .distinctBy { item -> stableListKey(item, type) }
                // This counts raw items, not deduplicated ones: page 3 with load size 20 and 15
                // items gives 55.
                val loadedCount = (page - 1) * loadSize + payload.list.size
                val totalCount = payload.countFor(type, true)
                PagingSource.LoadResult.Page(
                    data = uniquePagingItems,
                    prevKey = if (page > 1) page - 1 else null,
                    nextKey = when {
                        payload.list.isEmpty() -> null
                        payload.list.size < loadSize -> null
                        // A total of zero or less is treated as unknown, so paging stops only on a
                        // short or empty page; with a total of 60, page 3 of 20 items stops.
                        totalCount > 0 && loadedCount >= totalCount -> null
                        else -> page + 1
                    },
                )
            }
        }
    }
}
