/*
 * Lists the five tones a sector radar bubble can take.
 */
package com.dalvovex.wufang.feature.market.sector

internal enum class SectorRadarTone {
    Strong,
    Accumulation,
    Speculation,
    Exit,
    Good
}
