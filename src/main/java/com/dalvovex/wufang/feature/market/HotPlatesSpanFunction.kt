/*
 * Adapts an item-based span function to the grid's index-based span callback. It looks up the item
 * at each index and passes the span scope through unchanged.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class HotPlatesSpanFunction(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        p1: LazyGridItemSpanScope,
        p2: Int,
    ): GridItemSpan = span(p1, items[p2])
}
