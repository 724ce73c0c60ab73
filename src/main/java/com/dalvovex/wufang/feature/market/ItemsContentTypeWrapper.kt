/*
 * Maps a list index to the content type of the group at that index; an index outside items throws.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class ItemsContentTypeWrapper(
    private val contentType: ((WatchlistGroupDto) -> Any?),
    private val items: List<WatchlistGroupDto>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
