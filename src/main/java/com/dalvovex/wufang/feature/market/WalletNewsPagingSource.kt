/*
 * Loads one tab's wallet news feed from the remote data source, page by page, using 1-based page
 * numbers and 20 items per page. The tab decides which remote call is made. Each successful load
 * first reports a total count through the callback, then returns the page, de-duplicated by its
 * stable key. Paging stops at an empty page, at a short page, or once the server count is reached.
 * Failures become LoadResult.Error.
 */
package com.dalvovex.wufang.feature.market

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto

internal class WalletNewsPagingSource(
    private val tab: WalletNewsTab,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onTotalCountUpdated: (WalletNewsTab, Int) -> Unit
) : PagingSource<Int, WalletDynamicItemDto>() {

    override fun getRefreshKey(state: PagingState<Int, WalletDynamicItemDto>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        // Steps from a neighbouring page's key to the anchor page. A prevKey of 2 gives 3; on the
        // first page, a nextKey of 2 gives 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WalletDynamicItemDto> {
        // A null key means the initial load, which starts at page 1.
        val page = params.key ?: 1
        val result = when (tab) {
            WalletNewsTab.Security -> marketRemoteDataSource.getWalletSecurityEvents("all", page, 20)
            WalletNewsTab.Official -> marketRemoteDataSource.getWalletOfficialNotice(page, 20)
            WalletNewsTab.Media -> marketRemoteDataSource.getWalletMediaNews(page, 20)
        }
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                val payload = response.data
                if (response.status == 200 && payload != null) {
                    // Assumes every earlier page was full, so page 3 with 12 items gives 52. A
                    // count of zero or less falls back to this figure.
                    val loaded = (page - 1) * 20 + payload.list.size
                    val total = if (payload.count > 0) payload.count else loaded
                    onTotalCountUpdated(tab, total)
                    // Removes duplicates only within this page. The count and nextKey use the raw
                    // list size, so dropped duplicates don't end paging early.
                    val list = payload.list.distinctBy(WalletDynamicItemDto::stableNewsKey)
                    // With a count of 40, a full page 2 gives a loaded figure of 40 and ends
                    // paging. A full page with a count of 0 keeps paging.
                    val nextKey = if (
                        payload.list.isEmpty() ||
                        payload.list.size < 20 ||
                        payload.count > 0 && loaded >= payload.count
                    ) null else page + 1
                    LoadResult.Page(
                        data = list,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = nextKey
                    )
                } else {
                    // A non-200 status or a missing payload uses the server message, or the fixed
                    // fallback text when that message is blank.
                    LoadResult.Error(IllegalStateException(response.msg.ifBlank { "钱包动态加载失败" }))
                }
            }
            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
