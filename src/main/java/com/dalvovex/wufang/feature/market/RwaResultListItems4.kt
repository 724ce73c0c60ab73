package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Draws the class row at the given index; every row but the last one gets a divider.
@Composable
fun RwaResultListItems4(
  scope: LazyItemScope,
  index: Int,
  items: List<*>,
  classItems: List<*>,
) {
  // Throws ClassCastException if the item at this index is not an RwaClassItem.
  val row = items[index] as RwaClassItem
  // Data-class equality is used, so a row equal to the last one also loses its divider.
  RwaClassRow(
    row,
    row != classItems.lastOrNull(),
  )
}
