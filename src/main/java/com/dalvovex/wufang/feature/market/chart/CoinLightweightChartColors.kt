/*
 * Chart color values kept as strings, covering background, tooltip, three text tiers, up, down,
 * line and the ma7, ma30 and ma200 series.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class CoinLightweightChartColors(
    val background: String,
    val tooltipBackground: String,
    val textPrimary: String,
    val textSecondary: String,
    val textTertiary: String,
    val up: String,
    val down: String,
    val line: String,
    val ma7: String,
    val ma30: String,
    val ma200: String,
)
