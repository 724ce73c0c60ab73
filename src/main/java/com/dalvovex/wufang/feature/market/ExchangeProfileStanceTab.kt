/*
 * Holds one stance tab's title, count, display colour and string items.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

internal data class ExchangeProfileStanceTab(
    val title: String,
    val count: Int,
    val color: Color,
    val items: List<String>,
)
