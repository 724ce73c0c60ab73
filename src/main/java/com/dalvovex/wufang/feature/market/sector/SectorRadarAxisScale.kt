/*
 * Carries optional radar axis bounds: a minimum magnitude and separate positive and negative
 * maxima.
 */
package com.dalvovex.wufang.feature.market.sector

internal data class SectorRadarAxisScale(
    val minimumMagnitude: Double?,
    val positiveMax: Double?,
    val negativeMaxMagnitude: Double?
)
