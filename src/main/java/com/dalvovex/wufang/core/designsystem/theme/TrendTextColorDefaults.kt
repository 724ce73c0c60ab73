package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * App defaults for trend text: green = rise, red = fall.
 */
object TrendTextColorDefaults {
    val rise = Color(0xFF10E090)
    val fall = Color(0xFFFF3B5C)
    /**
     * This is a fixed fallback that ignores the mode and dark theme.
     */
    val colors = TrendTextColors(rise = rise, fall = fall)
}
