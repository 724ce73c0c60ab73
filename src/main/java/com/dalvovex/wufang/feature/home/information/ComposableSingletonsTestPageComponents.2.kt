package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * This is a ColumnScope extension, so it only runs inside a Column, which stacks the two rows.
 */
@Composable
private fun ColumnScope.ChipRows() {
    // Each row calls rememberScrollState separately, so the two rows scroll independently. Chips
    // wider than the screen scroll sideways instead of wrapping. spacedBy puts 8.dp only between
    // chips, not at the row edges.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.horizontalScroll(rememberScrollState()),
    ) {
        LibraryChip(
            text = "UP +12.8%",
            textColor = DalvovexColor.colors.up,
            background = DalvovexColor.colors.upBg,
        )
        LibraryChip(
            text = "DOWN -4.2%",
            textColor = DalvovexColor.colors.down,
            background = DalvovexColor.colors.downBg,
        )
        LibraryChip(
            text = "WARN",
            textColor = DalvovexColor.colors.warn,
            background = DalvovexColor.colors.warnBg,
        )
        LibraryChip(
            text = "INFO",
            textColor = DalvovexColor.colors.info,
            background = DalvovexColor.colors.infoBg,
        )
        LibraryChip(
            text = "NEUTRAL",
            textColor = DalvovexColor.colors.text2,
            background = DalvovexColor.colors.surface2,
        )
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.horizontalScroll(rememberScrollState()),
    ) {
        // There is no paired background token for accent500, so the background is the text color
        // at 14% alpha.
        LibraryChip(
            text = "HOT",
            textColor = DalvovexColor.colors.accent500,
            background = DalvovexColor.colors.accent500.copy(alpha = 0.14f),
        )
        // LIVE reuses the UP pair, so changing up or upBg also restyles this chip.
        LibraryChip(
            text = "LIVE",
            textColor = DalvovexColor.colors.up,
            background = DalvovexColor.colors.upBg,
        )
        LibraryChip(
            text = "TECH",
            textColor = DalvovexColor.colors.info,
            background = DalvovexColor.colors.infoBg,
        )
        // Same approach as HOT, but brand500 gets a fainter 8% alpha.
        LibraryChip(
            text = "AI",
            textColor = DalvovexColor.colors.brand500,
            background = DalvovexColor.colors.brand500.copy(alpha = 0.08f),
        )
        CoinChip(
            symbol = "BTC",
            color = DalvovexColor.colors.accent500,
            change = "+2.4%",
        )
        CoinChip(
            symbol = "ETH",
            color = DalvovexColor.colors.info,
            change = "-1.2%",
        )
    }
}
