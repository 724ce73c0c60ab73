/*
 * Turns a caller's key function, which takes an index and an item, into the index-only form a lazy
 * grid calls, reading the item from items.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto

internal class CryptoRatingGridKeyLambda(
    private val key: (
        Int,
        @ParameterName(name = "item")
        ProjectRatingListItemDto,
    ) ->
    Any,
    private val items: List<ProjectRatingListItemDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
