/*
 * Turns a caller's span function, which also takes the item, into the (scope, index) form a lazy
 * grid calls when sizing each cell.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto

internal class CryptoRatingGridSpanLambda(
    private val span: (
        LazyGridItemSpanScope,
        Int,
        @ParameterName(name = "item")
        ProjectRatingListItemDto,
    ) ->
    GridItemSpan,
    private val items: List<ProjectRatingListItemDto>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope is passed on unchanged, so the caller can read values such as maxLineSpan; for
     * index 2 it receives items[2].
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span.invoke(scope, index, items[index])
}
