/*
 * Gives each detail tone a theme color, read inside composition, and cycles four of those tones by
 * position so lists can alternate colors.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.text2Color

internal enum class WalletDetailTone {
    Brand,
    Info,
    Warn,
    Purple,
    Top,
    Down,
    Muted;

    @Composable
    fun color(): Color =
        when (this) {
            Brand -> brand500()
            Info -> DalvovexColor.colors.info
            Warn -> DalvovexColor.colors.warn
            Purple -> DalvovexColor.colors.purple
            // Top and Warn share the warn color.
            Top -> DalvovexColor.colors.warn
            Down -> DalvovexColor.colors.down
            Muted -> text2Color()
        }

    companion object {
        fun fitTone(index: Int): WalletDetailTone =
            when (index % 4) {
                0 -> Brand
                1 -> Info
                2 -> Warn
                else -> Purple
            }
    }
}
