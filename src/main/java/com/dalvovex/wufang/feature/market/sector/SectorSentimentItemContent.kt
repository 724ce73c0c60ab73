/*
 * Draws one SectorKolViewCard for each lazy-list index. Each card gets the item at that index and
 * an accent color that getLegendColor picks from the index. invoke forwards the caller's scope,
 * index, composer and change flags to the stored composable body.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.dalvovex.wufang.data.remote.dto.PlateKolViewDto
import com.dalvovex.wufang.feature.home.information.getLegendColor

internal class SectorSentimentItemContent(
    private val items: List<PlateKolViewDto>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * An index past the end of items throws before any card is drawn.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        val color = getLegendColor(index)
        SectorKolViewCard(
            item = item,
            accentColor = color,
        )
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
