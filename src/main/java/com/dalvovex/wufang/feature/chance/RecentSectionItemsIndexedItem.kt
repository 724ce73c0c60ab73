package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Draws the entity at index as a card 290 dp wide. The index must be within items.
 */
class RecentSectionItemsIndexedItem(
    private val items: List<RecentEntity>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        RecentEntityCard(
            entity = items[index],
            modifier = Modifier.width(290.dp),
        )
    }
}
