/*
 * Adapts a per-group key lambda into an index-based key function for a lazy list, reading the
 * group from items at that index.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistGroupBarKeyFunction(
    private val key: (WatchlistGroupDto) -> Any,
    private val items: List<WatchlistGroupDto>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
