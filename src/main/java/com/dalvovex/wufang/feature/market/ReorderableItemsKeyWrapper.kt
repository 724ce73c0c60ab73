/*
 * Returns the key for the group at a given index, so index 0 yields the first group's key.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class ReorderableItemsKeyWrapper(
    private val key: ((WatchlistGroupDto) -> Any),
    private val items: List<WatchlistGroupDto>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
