/*
 * Draws one filter chip per lazy list index, labelled by labelOf and selected when its valueOf
 * equals selectedValue.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class FilterTabsItemContent(
    private val items: List<Any>,
    private val labelOf: (Any) -> String,
    private val valueOf: (Any) -> String,
    private val selectedValue: String,
    private val onTabClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ExchangeSelectableChip(
            label = labelOf(item),
            selected = valueOf(item) == selectedValue,
            onClick = remember(onTabClick, valueOf, item) { { onTabClick(valueOf(item)) } },
        )
    }
}
