/*
 * Private holder pairing a text label and value with a Compose display color.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

private data class WhaleTradeCell(
    val label: String,
    val value: String,
    val color: Color,
)
