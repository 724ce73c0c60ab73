/*
 * Lists the ten tones available to sector tags.
 */
package com.dalvovex.wufang.feature.market.sector

enum class SectorTone {
    Up,
    Down,
    Warn,
    Info,
    Orange,
    Purple,
    Cyan,
    Pink,
    Ai,
    Neutral
}
