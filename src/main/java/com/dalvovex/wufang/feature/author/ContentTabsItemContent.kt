/*
 * Draws one label of a lazy tab row. Tapping it reports its index through onSelect, and it is
 * drawn in semibold primary text when it matches selectedIndex.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.ContentTabsItemContent(
    index: Int,
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    val tab = items[index]
    // Only the tab whose index equals selectedIndex is highlighted, so a selectedIndex outside the
    // list highlights none.
    val selected = index == selectedIndex
    // A null indication means taps show no ripple. The interaction source is remembered so it
    // persists across recompositions. Padding comes after clickable, so the 14 dp padding counts
    // as tap area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onSelect(index) }
            .padding(horizontal = 14.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = tab,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (selected) TxPrimary else TxSecondary,
        )
    }
}
