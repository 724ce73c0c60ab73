/*
 * Holds the rise and fall colors and resolves a TrendDirection to one of them, returning the
 * caller's fallback for Flat.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.ui.graphics.Color

data class TrendTextColors(
    val rise: Color = TrendTextColorDefaults.rise,
    val fall: Color = TrendTextColorDefaults.fall,
) {
    fun colorFor(
        direction: TrendDirection,
        fallback: Color = Color.Unspecified,
    ): Color = when (direction) {
        TrendDirection.Rise -> rise
        TrendDirection.Fall -> fall
        TrendDirection.Flat -> fallback
    }
}
