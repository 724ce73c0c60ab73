/*
 * One market token row: every value is a preformatted string except the Compose color.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

internal data class RwaTokenItem(
    val categoryKey: String,
    val subCategory: String,
    val symbol: String,
    val logoText: String,
    val color: Color,
    val tag: String,
    val issuer: String,
    val tvl: String,
    val yield: String,
)
