/*
 * Gives a lazy grid a content type per index: it reads items[index] and always returns null.
 */
package com.dalvovex.wufang.feature.market.rating

import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto

internal class CryptoRatingGridContentTypeLambda(
    private val items: List<ProjectRatingListItemDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = { it: ProjectRatingListItemDto ->
        null
    }.invoke(items[index])
}
