/*
 * Loads whale accounts page by page through MarketRemoteDataSource and adds 7-day trends to each
 * page with one extra batched request. Trends are joined to rows by a lowercased
 * "blockchain:address" key. Each successful page first passes its list metadata to
 * onListMetaUpdated. It then fills missing ranks from row position, uses any fetched trend as the
 * sparkline and drops rows that share a stable key. Paging only moves forward, starting at page 1.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WhaleTrend7dPointDto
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
        // Because load sets prevKey to null on every page, this falls back to nextKey - 1: a next
        // key of 4 refreshes at page 3. On the last page both keys are null, so it returns null
        // and the refresh starts again at page 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WhaleListItemDto> {
        // Page numbers start at 1, and the requested load size is sent as the page size.
        val page = params.key ?: 1
        val pageSize = params.loadSize

        return when (val result = marketRemoteDataSource.getWhaleList(
            request.symbols,
            request.keyword.orEmpty(),
            request.status.orEmpty(),
            request.rating.orEmpty(),
            page,
            pageSize
        )) {
            is ApiResult.Success -> {
                val body = result.data
                val data = body.data
                // A transport success still fails the page unless the body reports 200 and carries
                // data. The error then uses the backend message, or the fixed text when that
                // message is null or blank.
                if (body.status == 200 && data != null) {
                    onListMetaUpdated(request, data)
                    val symbolMap = fetchTrend7dMap(
                        data.list,
                        marketRemoteDataSource,
                        request.symbols
                    )
                    // Counts the rows on earlier pages and is used for fallback ranks: page 3 of
                    // size 20 gives 40, so the page's first row without a positive rank becomes
                    // 41.
                    val backendRankBase = (page - 1) * pageSize

                    val items = data.list.mapIndexed { index, whale ->
                        val mappedTrend = symbolMap[whale.getTrendRequestKey().normalizedTrendKey()].orEmpty()
                        whale.copy(
                            // 后端未给出有效 rank 时，按页内位置补一个本地 rank 兜底。
                            rank = whale.rank?.takeIf { it > 0 } ?: (backendRankBase + index + 1),
                            sparkline = mappedTrend.ifEmpty { whale.sparkline }
                        )
                    }.distinctBy { it.getStableListKey() }

                    // Paging stops on an empty or short page, or once the rows loaded so far reach
                    // a positive count: page 3 of size 20 with 20 rows and a count of 60 gives 60,
                    // so there is no next key.
                    val loaded = backendRankBase + data.list.size
                    LoadResult.Page(
                        data = items,
                        prevKey = null,
                        nextKey = when {
                            data.list.isEmpty() -> null
                            data.list.size < pageSize -> null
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

/** The key a whale's 7-day trend is asked for and answered under: "blockchain:address". */
private fun WhaleListItemDto.getTrendRequestKey(): String = "${blockchain.orEmpty()}:${address.orEmpty()}"

/**
 * Both the request and the response keys pass through this, so they match despite differences in
 * case or surrounding spaces.
 */
private fun String.normalizedTrendKey(): String = trim().lowercase()

/** Address, else chain, name and rank, so one page never lists a whale twice. */
private fun WhaleListItemDto.getStableListKey(): String =
    address?.takeIf { it.isNotBlank() } ?: "${blockchain.orEmpty()}-${displayName.orEmpty()}-${rank ?: 0}"

/**
 * The 7-day wallet value series of a page of whales in one request, keyed by the normalized trend
 * key. A failed request gives no series, so the rows keep the sparkline they came with.
 */
private suspend fun fetchTrend7dMap(
    whales: List<WhaleListItemDto>,
    marketRemoteDataSource: MarketRemoteDataSource,
    symbols: String,
): Map<String, List<WhaleTrend7dPointDto>> {
    // Rows without an address give keys ending in ":" and are skipped, and no request is sent if
    // no keys remain.
    val keys = whales.map { it.getTrendRequestKey() }.filter { !it.endsWith(":") }.distinct()
    if (keys.isEmpty()) return emptyMap()
    val series = when (val result = marketRemoteDataSource.getWhaleTrend7d(keys.joinToString(","), symbols)) {
        is ApiResult.Success -> result.data.data?.list.orEmpty()
        is ApiResult.Error -> emptyList()
    }
    // If the response repeats a key, the later series wins.
    return series.associate { "${it.blockchain}:${it.address}".normalizedTrendKey() to it.list }
}

