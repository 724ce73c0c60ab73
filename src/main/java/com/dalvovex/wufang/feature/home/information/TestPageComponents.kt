package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Content of a component preview section: rows of buttons, filter pills,
// a timeframe group and the dual action bar.
@Composable
fun ColumnScope.componentPreviewContent() {
    // Each row remembers its own scroll state, so scrolling one row never moves another.
    // horizontalScroll lets a row wider than the screen scroll instead of being clipped.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.Top
    ) {
        LibraryButton(
            label = "Primary",
            icon = Icons.Rounded.Add,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
        )
        LibraryButton(
            label = "Secondary",
            icon = Icons.Rounded.Star,
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            borderColor = DalvovexColor.colors.border,
        )
        LibraryButton(
            label = "Outline",
            icon = Icons.Rounded.Search,
            containerColor = Color.Transparent,
            contentColor = DalvovexColor.colors.brand500,
            borderColor = DalvovexColor.colors.brand500.copy(alpha = .45f),
        )
        LibraryButton(
            label = "Danger",
            icon = Icons.Rounded.Notifications,
            containerColor = DalvovexColor.colors.down,
            contentColor = DalvovexColor.colors.onDanger,
        )
    }

    // Button heights here are 32 dp, the default and 48 dp, so the row centers them vertically;
    // with Top the shorter buttons would sit against the top edge.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.CenterVertically
    ) {
        LibraryButton(
            label = "Small",
            icon = Icons.Rounded.Check,
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            borderColor = DalvovexColor.colors.border,
            height = 32.dp,
        )
        LibraryButton(
            label = "Default",
            icon = Icons.Rounded.Add,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
        )
        LibraryButton(
            label = "Large Action",
            icon = Icons.Rounded.AutoAwesome,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
            height = 48.dp,
        )
    }

    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.Top
    ) {
        // Only the first pill passes selected = true; the rest rely on the parameter's default.
        FilterPill(stringResource(R.string.hardcoded_cn_3034), selected = true)
        FilterPill(stringResource(R.string.hardcoded_cn_3201))
        FilterPill(stringResource(R.string.hardcoded_cn_3202))
        FilterPill(stringResource(R.string.hardcoded_cn_3203))
    }

    // Centered vertically so the timeframe group and action bar line up on their midlines whatever
    // their heights.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.CenterVertically
    ) {
        // selectedIndex is zero-based into this list, so 2 highlights "1D".
        TimeframeGroup(listOf("1H", "4H", "1D", "1W"), selectedIndex = 2)
        DualActionBar()
    }

}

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

@Composable
private fun ColumnScope.auditRowsSection() {
    // Colour is passed per row rather than derived from the priority label; the two P3 rows use
    // info and warn.
    AuditRow("P1", "pill-tabs", stringResource(R.string.hardcoded_cn_3229), DalvovexColor.colors.down)
    AuditRow("P1", "line-tabs", stringResource(R.string.hardcoded_cn_3230), DalvovexColor.colors.down)
    AuditRow("P2", "tf-group", stringResource(R.string.hardcoded_cn_3231), DalvovexColor.colors.warn)
    AuditRow("P3", "filter-bar", stringResource(R.string.hardcoded_cn_3232), DalvovexColor.colors.info)
    AuditRow("P3", "sec-head", stringResource(R.string.hardcoded_cn_3233), DalvovexColor.colors.warn)
}

/** Toasts & pushes. */
@Composable
private fun ColumnScope.pointsToastSection() {
    // Horizontal scroll lets the toasts run past the screen width instead of being squeezed or
    // clipped.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PointsToast(points = "+2", desc = stringResource(R.string.hardcoded_cn_3235))
        PointsToast(points = "+5", desc = stringResource(R.string.hardcoded_cn_3236))
    }
    MedalPush(
        title = stringResource(R.string.hardcoded_cn_2207),
        subtitle = stringResource(R.string.hardcoded_cn_2208),
    )
}

/**
 * As a ColumnScope extension it puts the card and the heading row straight into the caller's
 * Column as two siblings.
 */
@Composable
private fun ColumnScope.rankCardSection() {
    // clip comes before background so the fill takes the rounded 12dp corners; the border reuses
    // the same shape, and padding comes last so content sits inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.hardcoded_cn_2209),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
        // A 1dp-high filled Box serves as the divider and spans only the padded content width.
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(DalvovexColor.colors.divider)
        )
        Text(
            stringResource(R.string.hardcoded_cn_2210),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) takes all leftover width, which pins "TOP 10" to the end edge; with a
        // weighted child, Arrangement.Start has no free space to arrange.
        Text(
            stringResource(R.string.hardcoded_cn_2211),
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.h3,
        )
        Text("TOP 10", color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
    }
}
