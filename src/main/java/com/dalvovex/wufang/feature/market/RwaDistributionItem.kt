/*
 * Holds one distribution entry's texts, numeric share and display color.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

internal data class RwaDistributionItem(
  val name: String,
  val meta: String,
  val value: String,
  val share: Float,
  val color: Color,
)
