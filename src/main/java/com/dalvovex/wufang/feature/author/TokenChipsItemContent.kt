/*
 * Draws the chip at the requested index of the list as one lazy-list item, passing its data
 * unchanged to TokenChip.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TokenChipsItemContent(
    private val items: List<TokenChipData>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        TokenChip(item)
    }
}
