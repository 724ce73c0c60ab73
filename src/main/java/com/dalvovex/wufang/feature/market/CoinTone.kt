/*
 * Tone categories a CoinMetric can carry; Neutral is its default.
 */
package com.dalvovex.wufang.feature.market

enum class CoinTone {
    Positive,
    Negative,
    Warning,
    Info,
    Purple,
    Neutral
}
