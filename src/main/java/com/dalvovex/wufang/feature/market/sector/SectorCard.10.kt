package com.dalvovex.wufang.feature.market.sector

import androidx.compose.runtime.MutableIntState

// Maps a signed value onto [-1, 1], scaling its magnitude between the axis minimum and the
// maximum for its sign.
private fun Double?.radarAxisCoordinate(scale: SectorRadarAxisScale): Float {
    val value = this ?: return 0f
    if (value == 0.0) return 0f
    val positive = value > 0.0
    val magnitude = kotlin.math.abs(value)
    val minimum = scale.minimumMagnitude ?: 0.0
    val maximum = if (positive) scale.positiveMax else scale.negativeMaxMagnitude
    // Zero when the max is missing or not above the minimum, which would divide by zero or invert
    // the scale.
    if (maximum == null || !(maximum > minimum)) return 0f
    // With minimum 1 and maximum 5, value 3 gives 0.5; values at or below minimum give 0.
    val normalizedMagnitude = ((magnitude - minimum) / (maximum - minimum))
        .toFloat()
        .coerceIn(0f, 1f)
    val signed = if (positive) normalizedMagnitude else -normalizedMagnitude
    return signed.coerceIn(-1f, 1f)
}

private fun String.radarLabel(maxLength: Int = 8): String {
    // Result stays at maxLength characters, including the ellipsis.
    return if (length <= maxLength) this else take(maxLength - 1) + "…"
}

private fun updateSectorTopListState(state: MutableIntState, value: Int) {
    state.intValue = value
}
