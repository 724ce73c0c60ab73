/*
 * Display model for one news row: text fields, a logo colour and an ExchangeTone.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

data class ExchangeNewsItem(
    val source: String,
    val logoText: String,
    val logoColor: Color,
    val tag: String,
    val title: String,
    val meta: String,
    val time: String,
    val tone: ExchangeTone
)
