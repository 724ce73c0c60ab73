/*
 * Seven tones with no attached values: Positive and Negative, four hues, and Neutral.
 */
package com.dalvovex.wufang.feature.market

internal enum class RwaTone {
    Positive,
    Negative,
    Blue,
    Orange,
    Purple,
    Cyan,
    Neutral,
}
