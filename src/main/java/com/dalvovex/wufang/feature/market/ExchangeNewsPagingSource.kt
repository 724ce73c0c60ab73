/*
 * Loads one tab's exchange news from the remote data source, 20 items per page, with page numbers
 * starting at 1. load picks the endpoint by tab and reports a total count through the callback on
 * each successful page. It then turns the response into a page or an error.
 */
package com.dalvovex.wufang.feature.market

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto

internal class ExchangeNewsPagingSource(
    private val tab: ExchangeNewsTab,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onTotalCountUpdated: (ExchangeNewsTab, Int) -> Unit
) : PagingSource<Int, ExchangeNewsItemDto>() {
    /**
     * Takes the page nearest the anchor and rebuilds its key from a neighbour: prevKey 2 gives 3,
     * nextKey 4 gives 3; null restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ExchangeNewsItemDto>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { closestPage ->
                closestPage.prevKey?.plus(1) ?: closestPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ExchangeNewsItemDto> {
        val page = params.key ?: 1
        val result = when (tab) {
            ExchangeNewsTab.Official -> marketRemoteDataSource.getExchangeOfficialChannels(page = page, pageSize = 20)
            ExchangeNewsTab.Media -> marketRemoteDataSource.getExchangeMediaNews(page = page, pageSize = 20)
            ExchangeNewsTab.Negative -> marketRemoteDataSource.getExchangeNegativeReports(page = page, pageSize = 20)
        }
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                val updates = response.data
                if (response.status == 200 && updates != null) {
                    // Counts items through this page, assuming every earlier page was full: page 3
                    // with 7 items gives 47.
                    val loadedCount = (page - 1) * 20 + updates.list.size
                    // Fall back to the number loaded so far when the server reports no total
                    onTotalCountUpdated(tab, updates.count.takeIf { it > 0 } ?: loadedCount)
                    // Paging stops on an empty or short page, or once loadedCount reaches a
                    // positive server count. Duplicates within the page are dropped by
                    // stableNewsKey without changing the count.
                    LoadResult.Page(
                        data = updates.list.distinctBy { it.stableNewsKey() },
                        prevKey = if (page != 1) page - 1 else null,
                        nextKey = if (updates.list.isEmpty() || updates.list.size < 20 || (updates.count > 0 && loadedCount >= updates.count)) null else page + 1
                    )
                } else {
                    // A non-200 status or missing data becomes an error carrying the server
                    // message, or a fixed text when that message is blank.
                    LoadResult.Error(IllegalStateException(response.msg.ifBlank { "交易所动态加载失败" }))
                }
            }
            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
