package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class FallSectionItemsIndexedItem(
    private val items: List<FallEntity>,
) {
    /**
     * Draws the entity at index as a card 150 dp wide. The index must be within items.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        FallEntityCard(
            entity = items[index],
            modifier = Modifier.width(150.dp),
        )
    }
}
