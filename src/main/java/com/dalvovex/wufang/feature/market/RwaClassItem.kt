/*
 * Holds one asset-class row's display strings and its color.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

internal data class RwaClassItem(
  val category: String,
  val categoryKey: String,
  val name: String,
  val logoText: String,
  val color: Color,
  val assetCount: String,
  val tvl: String,
  val change: String,
) {
  /**
   * Only a leading "+" counts as up; any other text is not.
   */
  val isUp: Boolean
    get() = change.startsWith("+")
}
