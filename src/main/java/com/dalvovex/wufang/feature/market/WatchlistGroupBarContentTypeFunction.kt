/*
 * Adapts a per-group content-type lambda into an index-based lookup for a lazy list, reading the
 * group from items at that index.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistGroupBarContentTypeFunction(
    private val contentType: (WatchlistGroupDto) -> Any?,
    private val items: List<WatchlistGroupDto>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
