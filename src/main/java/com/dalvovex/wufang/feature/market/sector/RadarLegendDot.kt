package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Rising, falling and flat colours. Nothing uses them now: the radar legend takes its five tone
 * colours from sectorRadarToneColor.
 */
internal val StockRed = Color(0xFFE5484D)
internal val StockGreen = Color(0xFF30A46C)
internal val StockGray = Color(0xFF8B8D98)

/** One legend entry: a small dot in the colour, then its text. */
@Composable
internal fun RadarLegendDot(color: Color, text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.size(6.dp).background(color, CircleShape))
        Spacer(Modifier.width(4.dp))
        Text(text = text, color = text3Color(), style = DalvovexTypography.mix11R)
    }
}
