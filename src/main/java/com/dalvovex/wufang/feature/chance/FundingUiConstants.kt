/*
 * Holds funding-screen UI values: a theme-dependent accent color and a fixed horizontal padding.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

object FundingUiConstants {
    /**
     * The composable getter reads brand500 from the active theme, so it is usable only during
     * composition.
     */
    val GreenAccent: Color
        @Composable get() = DalvovexColor.colors.brand500
    val ScreenHorizontalPadding = 12.dp
}
