/*
 * Holds the opaque green used for the market cap line and its area fill.
 */
package com.dalvovex.wufang.feature.market.chart

import androidx.compose.ui.graphics.Color

internal val MarketCapChartGreen = Color(0xFF10E090)
