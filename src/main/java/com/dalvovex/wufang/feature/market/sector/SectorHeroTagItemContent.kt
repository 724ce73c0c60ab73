/*
 * Draws one SectorTagChip for each lazy-list index. The composable body is kept as a field, and
 * invoke forwards the caller's scope, index, composer and change flags to it.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class SectorHeroTagItemContent(
    private val items: List<SectorTag>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The item is looked up when the body runs, so an index past the end of items throws
     * IndexOutOfBoundsException.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        SectorTagChip(items[index])
    }

    // Runs the composable body with the caller's composer and change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>)
            .invoke(scope, index, composer, changed)
    }
}
