package com.dalvovex.wufang.feature.market

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asThrowable
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.WhaleListDto
import com.dalvovex.wufang.data.remote.dto.WhaleListItemDto

/**
 * 巨鲸账户数据源：按页加载巨鲸列表，并为每一项补齐排行和 7 日趋势。
 */
internal class WhaleAccountPagingSource(
    private val request: WhaleListRequest,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val onListMetaUpdated: (WhaleListRequest, WhaleListDto) -> Unit
) : PagingSource<Int, WhaleListItemDto>() {

    /**
     * 刷新后尽量回到用户刚才看的位置附近。
     */
    override fun getRefreshKey(state: PagingState<Int, WhaleListItemDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // prevKey is always null, so this gives the anchor page's own key; on the last page it is
        // null and refresh starts at page 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WhaleListItemDto> {
        // Pages are 1-based; the first load has no key.
        val page = params.key ?: 1
        val pageSize = params.loadSize

        return when (val result = marketRemoteDataSource.getWhaleList(
            request.symbols,
            request.keyword,
            request.status,
            request.rating,
            page,
            pageSize
        )) {
            is ApiResult.Success -> {
                val body = result.data
                val data = body.data
                if (body.status == 200 && data != null) {
                    onListMetaUpdated(request, data)
                    val symbolMap = fetchTrend7dMap(
                        data.list,
                        marketRemoteDataSource,
                        request.symbols
                    )
                    // E.g. page 3 with loadSize 20 gives base 40, so fallback ranks run 41–60.
                    val backendRankBase = (page - 1) * pageSize

                    // Ranks are filled before distinctBy, so duplicates removed within a page
                    // leave gaps instead of shifting ranks.
                    val items = data.list.mapIndexed { index, whale ->
                        val mappedTrend = symbolMap[whale.getTrendRequestKey().normalizedTrendKey()].orEmpty()
                        whale.copy(
                            // 后端未给出有效 rank 时，按页内位置补一个本地 rank 兜底。
                            rank = whale.rank?.takeIf { it > 0 } ?: (backendRankBase + index + 1),
                            trend = mappedTrend
                        )
                    }.distinctBy { it.getStableListKey() }

                    // Uses the raw list size, so deduplication never ends paging early.
                    val loaded = backendRankBase + data.list.size
                    LoadResult.Page(
                        data = items,
                        prevKey = null,
                        nextKey = when {
                            data.list.isEmpty() -> null
                            data.list.size < pageSize -> null
                            // A non-positive count means unknown; e.g. count 45 ends at page 3 of
                            // 20 (loaded 60).
                            data.count > 0 && loaded >= data.count -> null
                            else -> page + 1
                        }
                    )
                } else {
                    LoadResult.Error(
                        IllegalStateException(body.msg?.ifBlank { null } ?: "巨鲸列表加载失败")
                    )
                }
            }

            is ApiResult.Error -> LoadResult.Error(result.error.asThrowable())
        }
    }
}
