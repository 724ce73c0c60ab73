package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Draws the token row at the given index; every row but the last one gets a divider.
@Composable
fun RwaResultListItems8(
  scope: LazyItemScope,
  index: Int,
  items: List<*>,
  tokenItems: List<*>,
) {
  // Throws ClassCastException if the item at this index is not an RwaTokenItem.
  val row = items[index] as RwaTokenItem
  // Data-class equality is used, so a row equal to the last one also loses its divider.
  RwaTokenRow(
    row,
    row != tokenItems.lastOrNull(),
  )
}
