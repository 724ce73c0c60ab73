/*
 * Exposes the current extended color set and dark-theme flag, read from composition locals inside
 * composables.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.runtime.Composable

object DalvovexColor {

    val colors: ExtendedColors
        @Composable
        get() = LocalExtendedColors.current

    val isDarkTheme: Boolean
        @Composable
        get() = LocalDalvoVexDarkTheme.current
}
