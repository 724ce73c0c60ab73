/*
 * Draws one month chip in a horizontal filter row. It reads the label at the index and compares
 * the index with selectedIndex. That single flag sets the background, font weight and text color.
 * Clicks go through a remembered MonthFilterClick to onSelect.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.background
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

/** 月份胶囊项渲染 */
internal class MonthFilterItemContent(
    private val items: List<String>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val label = items[index]
        // When selectedIndex is in range, exactly one chip is selected. For example, selectedIndex
        // 2 selects only the third label, and an out-of-range value selects none.
        val selected = (index == selectedIndex)
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on onSelect and index, so the same callback instance survives recomposition until
        // either value changes.
        val onClick = remember(onSelect, index) { MonthFilterClick(onSelect, index) }
        // Setting indication to null with the remembered interaction source means a press shows no
        // ripple on the chip.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(if (selected) GreenMain else BgSurface)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                label,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                color = if (selected) GreenText else TxTertiary,
            )
        }
    }

}
