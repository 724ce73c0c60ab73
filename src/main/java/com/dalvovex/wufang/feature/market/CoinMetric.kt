/*
 * Label and value pair with optional sub text; tone defaults to Neutral.
 */
package com.dalvovex.wufang.feature.market

internal data class CoinMetric(
    val label: String,
    val value: String,
    val sub: String = "",
    val tone: CoinTone = CoinTone.Neutral
)
