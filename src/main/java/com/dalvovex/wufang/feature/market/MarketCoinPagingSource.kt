/*
 * Loads market coin pages for one fixed request from the remote data source, starting at page 1
 * with 20 rows per page. Each successful page sends the server's total count to the callback. It
 * then turns the rows into UI items using the request's time index, and drops any item whose
 * stable key this same instance already returned. Paging only moves forward, because every
 * returned page has a null prevKey.
 */
package com.dalvovex.wufang.feature.market

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource

internal class MarketCoinPagingSource(
    private val request: MarketCoinListRequest,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onTotalCountUpdated: (MarketCoinListRequest, Int) -> Unit,
) : PagingSource<Int, MarketCryptoItem>() {

    /**
     * These keys belong to this instance only, so a new source created after invalidation starts
     * empty and can return the same items again.
     */
    private val loadedItemKeys = mutableSetOf<String>()

    override fun getRefreshKey(state: PagingState<Int, MarketCryptoItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        // Because prevKey is never set, this normally takes nextKey minus 1. An anchor on page 3
        // (nextKey 4) reloads page 3. A last page with no nextKey gives null, which restarts at
        // page 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MarketCryptoItem> {
        val page = params.key ?: 1
        val pageSize = 20
        val result = marketRemoteDataSource.getMarketCoinList(
            request.order,
            request.top.orEmpty(),
            page,
            pageSize,
        )
        return when (result) {
            is ApiResult.Success -> {
                val body = result.data
                val marketPage = body.data
                // A successful call still fails the load if status is not 200 or the page data is
                // missing. A blank message falls back to a fixed text.
                if (body.status != 200 || marketPage == null) {
                    LoadResult.Error(IllegalStateException(body.msg.ifBlank { "币种列表加载失败" }))
                } else {
                    onTotalCountUpdated(request, marketPage.count)
                    val pageItems = marketPage.list.map { it.asUiModel(request.selectedTimeIndex) }
                    // Skip items already delivered by earlier pages of this source.
                    val plainListItems = pageItems.filter { item ->
                        synchronized(loadedItemKeys) {
                            // add returns false for a key that is already present, so the filter
                            // keeps only first occurrences. The lock guards the shared set.
                            loadedItemKeys.add(item.stableListKey)
                        }
                    }
                    // This counts raw rows, not filtered ones. Page 3 with 20 rows gives 60, which
                    // ends paging whenever count is 60 or less.
                    val loadedCount = (page - 1) * pageSize + marketPage.list.size
                    LoadResult.Page(
                        data = plainListItems,
                        prevKey = null,
                        nextKey = if (
                            marketPage.list.isEmpty() ||
                            marketPage.list.size < pageSize ||
                            (marketPage.count > 0 && loadedCount >= marketPage.count)
                        ) {
                            // Paging ends on an empty or short page, or once the known total is
                            // reached. A count of 0 turns off the total check.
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
