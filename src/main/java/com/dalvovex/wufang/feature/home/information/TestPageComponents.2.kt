package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Composable
fun ColumnScope.AvatarStackPreview() {
    // Sizes plus spacing come to about 188dp, so the row scrolls instead of clipping on narrow
    // screens.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LibraryAvatar("CZ", 24.dp, AvatarBlue)
        LibraryAvatar("BT", 32.dp, AvatarGreen)
        LibraryAvatar("ET", 40.dp, AvatarOrange)
        LibraryAvatar("SO", 56.dp, AvatarPink)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier.offset does not change the measured size, so the Box needs a fixed width: the
        // last avatar starts at 3 × 22 = 66dp and ends at 98dp, which fits inside 104dp.
        Box(modifier = Modifier.width(104.dp).height(36.dp), contentAlignment = Alignment.TopStart) {
            // Later children of a Box draw on top, so each avatar covers the right 10dp of the one
            // before it (32dp size, 22dp step).
            listOf(AvatarBlue, AvatarGreen, AvatarOrange, AvatarPink).forEachIndexed { index, color ->
                LibraryAvatar(
                    ('A' + index).toString(),
                    32.dp,
                    color,
                    modifier = Modifier.offset(x = (index * 22).dp),
                )
            }
        }
        // Takes whatever width the fixed stack leaves.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = "Avatar Stack", color = DalvovexColor.colors.text1, style = DalvovexTypography.bodyStrong)
            Text(text = stringResource(R.string.hardcoded_cn_3206), color = DalvovexColor.colors.text3, style = DalvovexTypography.caption)
        }
    }
}
