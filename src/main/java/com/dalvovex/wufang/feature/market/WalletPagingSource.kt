/*
 * Loads wallet list pages for one category code from MarketRemoteDataSource for Jetpack Paging.
 * Only forward paging is supported, since every loaded page has a null prevKey. After each
 * successful page, the full response payload goes to onListMetaUpdated with the category before
 * the page is returned, so callers can read list metadata as pages arrive. Network failures and
 * responses with a non-200 status or no data both end as LoadResult.Error.
 */
package com.dalvovex.wufang.feature.market

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletListItemDto

internal class WalletPagingSource(
    private val category: String,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onListMetaUpdated: (String, WalletListDto) -> Unit
) : PagingSource<Int, WalletListItemDto>() {

    override fun getRefreshKey(state: PagingState<Int, WalletListItemDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // prevKey is always null here, so the refresh key comes from nextKey; a page with nextKey
        // 3 gives 2.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WalletListItemDto> {
        // A null key means the initial load, which starts at page 1.
        val pageNo = params.key ?: 1
        val pageSize = params.loadSize
        return when (
            val result = marketRemoteDataSource.getWalletList(
                code = category,
                page = pageNo,
                pageSize = pageSize
            )
        ) {
            is ApiResult.Success -> {
                val response = result.data
                val data = response.data
                if (response.status != 200 || data == null) {
                    // A blank server message falls back to a fixed text.
                    LoadResult.Error(IllegalStateException(response.msg.ifBlank { "钱包列表加载失败" }))
                } else {
                    onListMetaUpdated(category, data)
                    // Duplicates are removed only within this page, by stableListKey; items
                    // repeated across pages still appear.
                    val visibleItems = data.list.distinctBy { it.stableListKey }
                    // Counts the raw items, before duplicates are removed, e.g. page 3 of size 20
                    // returning 20 items gives 60.
                    val loadedCount = ((pageNo - 1) * pageSize) + data.list.size
                    val nextKey = when {
                        data.list.isEmpty() -> null
                        data.list.size < pageSize -> null
                        // With count 55 and 60 loaded, paging stops; a count of 0 or less skips
                        // this check.
                        data.count > 0 && loadedCount >= data.count -> null
                        else -> pageNo + 1
                    }
                    LoadResult.Page(
                        data = visibleItems,
                        prevKey = null,
                        nextKey = nextKey
                    )
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
