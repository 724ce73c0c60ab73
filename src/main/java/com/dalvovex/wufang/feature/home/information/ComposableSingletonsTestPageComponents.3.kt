package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Declared on ColumnScope, so it can only be called inside a Column. The three cards stack, and
 * the space between them comes from that caller's arrangement.
 */
@Composable
private fun ColumnScope.ComponentPreviewSection() {
    // Clip comes before background so the fill follows the 12dp corners. The border repeats the
    // same shape, and padding comes last so it insets only the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 40dp circle is filled with the letter's own accent colour at 18% alpha.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.accent500.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            Text("B", color = DalvovexColor.colors.accent500, style = DalvovexTypography.en14S)
        }
        // Weight 1f takes all the width left after the badge and the price column, which pushes
        // the price to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Bitcoin", style = DalvovexTypography.bodyStrong, color = DalvovexColor.colors.text1)
            Text(stringResource(R.string.hardcoded_cn_3208), style = DalvovexTypography.micro, color = DalvovexColor.colors.text3)
        }
        // End alignment right-aligns the price and the chip under it even when their widths
        // differ.
        Column(horizontalAlignment = Alignment.End) {
            Text("$68,432", style = DalvovexTypography.numberLg, color = DalvovexColor.colors.text1)
            LibraryChip("+2.48%", DalvovexColor.colors.up, DalvovexColor.colors.upBg)
        }
    }
    // The gradient runs diagonally from a 14% brand tint into surface1. The border uses the same
    // brand colour at 22% so the edge matches the tint.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        DalvovexColor.colors.brand500.copy(alpha = 0.14f),
                        DalvovexColor.colors.surface1,
                    ),
                ),
            )
            .border(1.dp, DalvovexColor.colors.brand500.copy(alpha = 0.22f), RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ShellIconButton(Icons.Rounded.AutoAwesome)
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.hardcoded_cn_3209), style = DalvovexTypography.bodyStrong, color = DalvovexColor.colors.text1)
            Text(stringResource(R.string.hardcoded_cn_3210), style = DalvovexTypography.caption, color = DalvovexColor.colors.text3)
        }
        LibraryButton(stringResource(R.string.hardcoded_cn_2203), Icons.Rounded.AutoAwesome, DalvovexColor.colors.brandSolid, contentColor = DalvovexColor.colors.onBrand, height = 34.dp)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(DalvovexColor.colors.surface2, DalvovexColor.colors.brand500.copy(alpha = 0.08f)),
                ),
            )
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            LibraryChip("HOT", DalvovexColor.colors.accent500, DalvovexColor.colors.accent500.copy(alpha = 0.14f))
            Text(stringResource(R.string.hardcoded_cn_2204), style = DalvovexTypography.micro, color = DalvovexColor.colors.text3)
        }
        Text(stringResource(R.string.hardcoded_cn_3211), style = DalvovexTypography.h3, color = DalvovexColor.colors.text1)
        Row(verticalAlignment = Alignment.CenterVertically) {
            LibraryAvatar("CN", 24.dp, AvatarOrange)
            // Padding is applied before weight, so the 8dp gap sits inside the weighted slot and
            // the chip stays flush right.
            Text("CoinDesk · 2h", modifier = Modifier.padding(start = 8.dp).weight(1f), style = DalvovexTypography.caption, color = DalvovexColor.colors.text2)
            LibraryChip(stringResource(R.string.hardcoded_cn_3212), DalvovexColor.colors.up, DalvovexColor.colors.upBg)
        }
    }
}
