/*
 * Draws one lazy list row of trading pairs: the pair at index in items, then a thin divider unless
 * this is the last row of pairs.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairDto
import com.dalvovex.wufang.feature.home.information.borderColor

private class ExchangeTradingPairsSheetItemContent(
    private val items: List<ExchangeTradingPairDto>,
    private val pairs: List<ExchangeTradingPairDto>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val pair = items[index]
        ExchangeTradingPairRow(pair = pair)
        // The bound comes from pairs rather than items; with 3 pairs, indices 0 and 1 get a
        // divider and 2 does not.
        if (index < pairs.lastIndex) {
            HorizontalDivider(
                thickness = 0.6.dp, color = borderColor()
            )
        }
    }
}
