/*
 * Renders one plate card in a lazy grid, giving the card the item at the given index and that
 * item's position in plateItems.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.data.remote.dto.MarketHotPlateDto

internal class HotPlatesItemContent(
    private val items: List<MarketHotPlateDto>,
    private val plateItems: List<MarketHotPlateDto>,
    private val onPlateClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
    ) {
        val item = items[p2]
        // indexOf compares by equality and returns the first match, or -1 when the item is not in
        // plateItems.
        val index = plateItems.indexOf(item)
        val onClick: () -> Unit = { onPlateClick(item.id) }
        PlateCard(
            item = item,
            index = index,
            onClick = onClick,
        )
    }
}
