/*
 * Keeps the trend color mode as Compose snapshot state, so any composable that reads it recomposes
 * when toggle flips it. It derives rise and fall colors from the light or dark palette.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Global, in-memory trend-coloring state; resets on restart. */
object TrendColorState {
    var mode: TrendColorMode by mutableStateOf(TrendColorMode.GreenRiseRedFall)
        private set

    /**
     * This always uses the dark palette, whatever theme is currently active.
     */
    val colors: TrendTextColors
        get() = colorsFor(darkTheme = true)

    val isGreenRiseRedFall: Boolean
        get() = mode == TrendColorMode.GreenRiseRedFall

    fun colorsFor(darkTheme: Boolean): TrendTextColors {
        val ext = if (darkTheme) darkExtendedColors else lightExtendedColors
        return when (mode) {
            TrendColorMode.GreenRiseRedFall ->
                TrendTextColors(rise = ext.up, fall = ext.down)
            // Swaps the tokens, so in this mode rise is drawn with ext.down and fall with ext.up.
            TrendColorMode.RedRiseGreenFall ->
                TrendTextColors(rise = ext.down, fall = ext.up)
        }
    }

    fun toggle() {
        mode = when (mode) {
            TrendColorMode.GreenRiseRedFall -> TrendColorMode.RedRiseGreenFall
            TrendColorMode.RedRiseGreenFall -> TrendColorMode.GreenRiseRedFall
        }
    }
}
