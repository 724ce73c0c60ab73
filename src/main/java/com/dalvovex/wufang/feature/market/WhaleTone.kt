/*
 * Lists the two tones a whale signal can carry, Trend and Neutral.
 */
package com.dalvovex.wufang.feature.market

enum class WhaleTone {
    Trend,
    Neutral,
}
