/*
 * Pairs a sector tag's display text with the tone it is shown in.
 */
package com.dalvovex.wufang.feature.market.sector

data class SectorTag(
    val text: String,
    val tone: SectorTone
)
