/*
 * Lists the three tones a headline figure can take.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal enum class ChainHeroTone {
    Up,
    Down,
    Muted,
}
