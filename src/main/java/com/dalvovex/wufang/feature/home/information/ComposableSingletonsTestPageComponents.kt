package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Preview content for the test page components: header bars, a search bar and bottom tab rows.
object ComposableSingletonsTestPageComponents {
    /**
     * Each Row is one sample bar, and the bars stack in this order inside whatever Column invokes
     * the lambda. Because of the ColumnScope receiver, this can only be called from a Column.
     */
    val componentPreviewSection: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(DalvovexColor.colors.glassBar)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no description because the text beside it carries the label.
            Icon(
                Icons.Rounded.AutoAwesome,
                contentDescription = null,
                tint = DalvovexColor.colors.brand500,
                modifier = Modifier.size(18.dp)
            )
            Text(
                "DALVOVEX",
                color = DalvovexColor.colors.brand500,
                style = DalvovexTypography.en14S
            )
            LibraryChip("AI", DalvovexColor.colors.brand500, DalvovexColor.colors.brand500.copy(alpha = 0.08f))
            // The weighted Spacer takes all leftover width, which pushes the search button and
            // avatar to the end edge. Without it they would follow the chip directly.
            Spacer(Modifier.weight(1f))
            ShellIconButton(Icons.Rounded.Search)
            // TopEnd places the 7.dp dot over the avatar's top-right corner. The dot is declared
            // second, so it draws on top, and its 1.dp background-coloured border keeps it
            // distinct from the avatar.
            Box(contentAlignment = Alignment.TopEnd) {
                LibraryAvatar("CZ", 28.dp, AvatarBlue)
                Box(
                    Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(DalvovexColor.colors.accent500)
                        .border(1.dp, DalvovexColor.colors.bg, CircleShape)
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShellIconButton(Icons.AutoMirrored.Rounded.ArrowBack)
            Text("BTC", color = DalvovexColor.colors.text1, style = DalvovexTypography.h3)
            // weight(1f) lets this caption absorb the remaining width, so the star and search
            // buttons stay at the end.
            Text(stringResource(R.string.hardcoded_cn_2201, ), color = DalvovexColor.colors.text3, style = DalvovexTypography.caption, modifier = Modifier.weight(1f))
            ShellIconButton(Icons.Rounded.Star)
            ShellIconButton(Icons.Rounded.Search)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(DalvovexColor.colors.surface2)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(999.dp))
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row's 999.dp corners exceed half its 42.dp height, so the shape is drawn as a
            // full pill.
            Icon(Icons.Rounded.Search, null, tint = DalvovexColor.colors.text3, modifier = Modifier.size(18.dp))
            // One line with an ellipsis keeps a long placeholder inside the 42.dp pill.
            Text(
                stringResource(R.string.hardcoded_cn_2202, ),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.caption,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only this first tab passes true in this bar.
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3198, ), Icons.Rounded.Search, true)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3199, ), Icons.Rounded.Star)
            // SpaceBetween spreads five children evenly, so this button sits in the middle only
            // because it is the third child. The 3.dp border in the background colour draws a ring
            // that separates the 46.dp circle from the 64.dp bar.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            listOf(DalvovexColor.colors.brand300, DalvovexColor.colors.brand500, DalvovexColor.colors.brand700)
                        )
                    )
                    .border(3.dp, DalvovexColor.colors.bg, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Rounded.AutoAwesome, null, tint = DalvovexColor.colors.onBrand, modifier = Modifier.size(22.dp))
            }
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3149, ), Icons.Rounded.KeyboardArrowUp)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3177, ), Icons.Rounded.AutoAwesome)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3198, ), Icons.Rounded.Search)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3199, ), Icons.Rounded.Star)
            // This bar repeats the previous five tabs, but the centre slot is an ordinary tab
            // passed true instead of a gradient button.
            MiniBottomTab("DalvoVex AI", Icons.Rounded.AutoAwesome, true)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3149, ), Icons.Rounded.KeyboardArrowUp)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3177, ), Icons.Rounded.AutoAwesome)
        }

    }

}
